/*
 * Checks that WeakImageTarget instances are equal, with matching hashes, only when both the
 * listener instance and the URI match, and that a target passes what it is given on to its
 * listener.
 */
package com.google.android.gms.common.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WeakImageTargetTest {

    @Test
    public void targetsOfOneListenerAndUriAreOneMapKeyAndTakeDeliveries() {
        final Drawable[] delivered = new Drawable[1];
        OnSlideListener listener = new OnSlideListener() {
            @Override
            public void onImageLoaded(Drawable drawable) {
                delivered[0] = drawable;
            }
        };
        Uri uri = Uri.parse("http://127.0.0.1/a.png");
        WeakImageTarget target = new WeakImageTarget(listener, uri);

        Map<ImageTarget, String> waiting = new HashMap<>();
        waiting.put(target, "a");
        // A separately parsed but equal URI with the same listener must find the entry, which
        // needs matching hashCode and equals.
        assertEquals("a", waiting.get(new WeakImageTarget(listener, Uri.parse("http://127.0.0.1/a.png"))));
        // A second listener with an identical URI makes a different key.
        assertNotEquals(target, new WeakImageTarget(new OnSlideListener() {
            @Override
            public void onImageLoaded(Drawable drawable) {
            }
        }, uri));
        assertNotEquals(target, new WeakImageTarget(listener, Uri.parse("http://127.0.0.1/b.png")));

        // A loaded bitmap reaches the listener as a drawable; a missing image as null.
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        // The application context is passed in for building the drawable.
        target.deliverBitmap(RuntimeEnvironment.getApplication(), bitmap);
        assertSame(bitmap, ((BitmapDrawable) delivered[0]).getBitmap());
        target.deliverNoImage();
        // The earlier drawable in the slot is overwritten with null.
        assertNull(delivered[0]);
    }
}
