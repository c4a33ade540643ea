package com.google.android.gms.common.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WeakImageTargetTest {

    @Test
    public void targetsOfOneListenerAndUriAreOneMapKeyAndTakeDeliveries() {
        OnSlideListener listener = new OnSlideListener() { };
        Uri uri = Uri.parse("http://127.0.0.1/a.png");
        WeakImageTarget target = new WeakImageTarget(listener, uri);

        Map<ImageTarget, String> waiting = new HashMap<>();
        waiting.put(target, "a");
        assertEquals("a", waiting.get(new WeakImageTarget(listener, Uri.parse("http://127.0.0.1/a.png"))));
        assertNotEquals(target, new WeakImageTarget(new OnSlideListener() { }, uri));
        assertNotEquals(target, new WeakImageTarget(listener, Uri.parse("http://127.0.0.1/b.png")));

        // No image for the uri: the target reads its listener.
        target.deliverNoImage();
    }
}
