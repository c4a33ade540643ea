/*
 * Sends ACTION_WALLPAPER_CHANGED twice. The first time the screen saver is not yet enabled, and
 * the test only checks that the changed flag is stored in the preferences. The second time a
 * bitmap has been set and the screen saver enabled, and the test waits on the background thread,
 * the main looper and the task pool before checking that a non-empty blur file exists.
 * WallpaperDrawable lets the receiver's capture read the bitmap the test set.
 */
package com.talvelor.cover;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Looper;

import com.alterel.base.util.concurrent.BackgroundThread;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.talvelor.blur.BlurPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** A new wallpaper is only flagged while the charge screen is off, and blurred into the cache while it is on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperChangeReceiverTest.WallpaperDrawable.class)
public class WallpaperChangeReceiverTest {
    /** Robolectric keeps a set wallpaper but gives no drawable of it; this hands the set bitmap back. */
    @Implements(WallpaperManager.class)
    public static class WallpaperDrawable extends ShadowWallpaperManager {
        @Implementation
        protected Drawable getDrawable() {
            // Returns the bitmap last set for the system wallpaper, so the capture gets the 400 by
            // 300 blue bitmap the test sets.
            return new BitmapDrawable(getBitmap(WallpaperManager.FLAG_SYSTEM));
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private void sendWallpaperChanged() {
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Idling the main looper delivers the broadcast to the registered receivers before the
        // caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wallpaperChangeRefreshesTheBlurCache() throws Exception {
        sendWallpaperChanged();
        assertTrue(DependenceHolder.instance.getBoolPref("screen_saver_wallpaper_changed", false));

        Bitmap wallpaper = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(Color.BLUE);
        WallpaperManager.getInstance(app).setBitmap(wallpaper);
        DependenceHolder.instance.enableScreenSaver(301);
        sendWallpaperChanged();
        // the capture runs on the background thread, the blur and save on the task pool
        CountDownLatch captured = new CountDownLatch(1);
        // The countdown runs only when the background thread reaches it, so the wait of up to 10 s
        // gives the capture queued there time to run. The await's result is not checked.
        BackgroundThread.post(captured::countDown);
        captured.await(10, TimeUnit.SECONDS);
        // Runs any work the capture handed back to the main looper before the pool is stopped.
        shadowOf(Looper.getMainLooper()).idle();
        // this JVM runs only this class: stopping the pool lets the test wait for the save
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // shutdown lets tasks already queued finish but accepts no new ones, and awaitTermination
        // returns once they are done or 10 s have passed.
        pool.shutdown();
        pool.awaitTermination(10, TimeUnit.SECONDS);
        assertTrue(new File(BlurPaths.getBlurPath(app)).length() > 0);
    }
}
