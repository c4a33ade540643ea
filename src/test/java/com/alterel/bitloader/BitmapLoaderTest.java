/*
 * Checks two helpers with Robolectric. The shared BitmapLoader turns an installed package's icon
 * into a bitmap 50 dp wide, caches it by package name, and falls back to its default bitmap for
 * unknown packages. ArrayMap is also checked: its entry and value views remove entries from the
 * map itself. Before asking for the icon, the loader test installs a package with an 80 px icon
 * through the shadow PackageManager.
 */
package com.alterel.bitloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.alterel.bitloader.map.ArrayMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Iterator;
import java.util.Map;

/** App icons for the lists of other parts, and the small map they key listeners by. */
@RunWith(RobolectricTestRunner.class)
public class BitmapLoaderTest {

    @Test
    public void appIconsAreScaledAndCachedAndUnknownAppsGetTheDefault() {
        BitmapLoader loader = BitmapLoader.getInstance();
        String pkg = "com.mail";
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(pm).installPackage(info);
        shadowOf(pm).setApplicationIcon(pkg, new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
                Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888)));
        Bitmap icon = loader.loadAppBitmap(pkg);
        // The expected edge is 50 dp in pixels; at a density of 1.0 that is 50, so the 80 px icon
        // must have been scaled down.
        int size = Math.round(50 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density);
        assertEquals(size, icon.getWidth());
        assertSame(icon, loader.getCachedBitmap(pkg));
        // An unknown package gets the very same default bitmap instance, and the next check shows
        // that this fallback is not cached under the package name.
        assertSame(loader.getDefaultBitmap(), loader.loadAppBitmap("no.such.app"));
        assertNull(loader.getCachedBitmap("no.such.app"));
    }

    @Test
    public void arrayMapKeepsEntriesAndRemovesThroughItsViews() {
        ArrayMap<String, Integer> map = new ArrayMap<String, Integer>();
        map.put("a", 1);
        map.put("b", 2);
        // Putting "a" again replaces its value in place rather than adding a third entry, so the
        // size stays 2 and "a" maps to 3.
        map.put("a", 3);
        assertEquals(2, map.size());
        assertEquals(Integer.valueOf(3), map.get("a"));
        Iterator<Map.Entry<String, Integer>> entries = map.entrySet().iterator();
        // Removing through the entry-set iterator drops the first entry, "a", which leaves "b" at
        // index 0.
        entries.next();
        entries.remove();
        assertEquals("b", map.keyAt(0));
        // The 2 is boxed to an Integer, so Collection.remove matches by value and drops the entry
        // for "b", leaving the map empty.
        map.values().remove(2);
        assertTrue(map.isEmpty());
    }
}
