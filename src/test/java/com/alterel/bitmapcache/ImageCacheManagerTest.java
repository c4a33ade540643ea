/*
 * Serves a PNG from a local CoreServer and has ImageCacheManager load it by URL through a volley
 * ImageLoader. It then checks the decoded bitmap and that the URL is reported as cached.
 * ImageCacheManager.initialize must run before getInstance. The listener is called on the main
 * looper, which Robolectric only advances when the test idles it, so the test alternately idles
 * the looper and waits on a latch.
 */
package com.alterel.bitmapcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.alterel.stub.CoreServer;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Ad creatives by URL: fetched once through volley, then kept in the disk cache. */
@RunWith(RobolectricTestRunner.class)
public class ImageCacheManagerTest {

    @Test
    public void imageIsFetchedAndCachedOnDisk() throws Exception {
        CoreServer server = new CoreServer();
        server.serve("/creative.png", Paths.get(getClass().getResource("/core/creative.png").toURI()));
        String url = "http://" + server.host() + "/creative.png";
        ImageCacheManager.initialize(RuntimeEnvironment.getApplication());
        ImageCacheManager manager = ImageCacheManager.getInstance();
        // A one-slot array lets the anonymous listener hand the bitmap back, since captured locals
        // must be effectively final.
        final Bitmap[] loaded = new Bitmap[1];
        final CountDownLatch done = new CountDownLatch(1);
        // a prefetch without a listener
        manager.loadImage(url, null);
        manager.loadImage(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // volley's ImageLoader may call onResponse at once with a null bitmap while the
                // request is still in flight, so only a call that carries a bitmap releases the
                // latch.
                if (response.getBitmap() != null) {
                    loaded[0] = response.getBitmap();
                    done.countDown();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // An error also releases the latch so the loop ends early; the null check below
                // then fails the test.
                done.countDown();
            }
        });
        // At most 100 rounds, each of 100 ms of looper time and a 50 ms real wait, so a missing
        // response fails after about 5 s instead of hanging.
        for (int i = 0; i < 100 && done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            done.await(50, TimeUnit.MILLISECONDS);
        }
        assertNotNull(loaded[0]);
        assertEquals(4, loaded[0].getWidth());
        // isCached is asked only after the listener has the bitmap, so the disk write has had its
        // chance to happen.
        assertTrue(manager.isCached(url));
        server.stop();
    }
}
