/*
 * Checks that WallpaperPathHelper, DependenceHolder and WallpaperUtils agree on the charge
 * screen's wallpaper. The path for id "-2" lies under the storage that LauncherFixtures adds.
 * getCachedDrawable gives null while that file is missing and decodes it once it is written.
 */
package com.drarivik.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.drarivik.launcher.util.WallpaperPathHelper;
import com.drarivik.launcher.wallpaper.WallpaperUtils;
import com.drarivik.screensavershared.dependence.DependenceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {

    /** The charge screen's background is the saved wallpaper the dependence points at. */
    @Test
    public void cachedDrawableIsTheChargeScreenWallpaper() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File sdcard = LauncherFixtures.addStorage(app);
        // The id "-2" maps to <storage>/ChargeMaster/Wallpaper/-2.jpg, so addStorage must run
        // before the path is asked for.
        String path = WallpaperPathHelper.getWallpaperPath("-2");
        assertEquals(new File(sdcard, "ChargeMaster/Wallpaper/-2.jpg").getAbsolutePath(), path);

        DependenceHolder.instance.setWallpaperUrl(path);
        // The URL is set before the file exists, so there is nothing to decode yet and the result
        // must be null.
        assertNull(WallpaperUtils.getCachedDrawable());
        // FileOutputStream does not create missing folders, so the parents are made first.
        new File(path).getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        FileOutputStream out = new FileOutputStream(path);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        BitmapDrawable drawable = (BitmapDrawable) WallpaperUtils.getCachedDrawable();
        // A width of 20 after the JPEG round trip shows the drawable was decoded from this very
        // file.
        assertEquals(20, drawable.getBitmap().getWidth());
        assertTrue(DeviceUtils.getAppVersionName(app) != null);
    }
}
