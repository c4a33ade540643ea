/*
 * Tests the online wallpaper list and detail in LauncherMainActivity, started with start_from 2,
 * against the fixture server and a storage root added by LauncherFixtures. shown() counts
 * wallpapers through the adapter wrapped by the pull-to-refresh list. The counts show first-page
 * loading, next-page loading, and a refresh that drops back to the first page. The detail test
 * covers the full image, related themes and preview. Setting a wallpaper writes files under
 * ChargeMaster/Wallpaper, records the path in DependenceHolder, inserts a database row and sends a
 * broadcast.
 */
package com.drarivik.launcher.wallpaper;

import static com.drarivik.launcher.LauncherFixtures.await;
import static com.drarivik.launcher.LauncherFixtures.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.view.MotionEvent;
import android.view.View;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.launcher.LauncherFixtures;
import com.drarivik.launcher.LauncherMainActivity;
import com.drarivik.launcher.pager.PreviewPager;
import com.drarivik.screensavershared.dependence.DependenceHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class OnlineWallpaperTest {
    static {
        // Reading SERVER forces LauncherFixtures to initialise it before the activity requests the
        // list.
        LauncherFixtures.SERVER.getHost();
    }

    private Application app;
    private File sdcard;
    private ActivityController<LauncherMainActivity> controller;
    private LauncherMainActivity activity;
    private WallpaperList list;

    @Before
    public void open() throws Exception {
        app = RuntimeEnvironment.getApplication();
        sdcard = LauncherFixtures.addStorage(app);
        LauncherFixtures.wallpaperListPath();
        controller = Robolectric.buildActivity(LauncherMainActivity.class,
                new Intent(app, LauncherMainActivity.class).putExtra("start_from", 2)).setup();
        activity = controller.get();
        list = find(activity.getWindow().getDecorView(), WallpaperList.class);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /**
     * Unwraps the HeaderViewListAdapter to reach WallpaperAdapter and counts filled slots across
     * its two-slot rows. For example, rows [a,b] and [c,null] give 3.
     */
    private int shown() {
        WallpaperAdapter adapter = (WallpaperAdapter) ((android.widget.HeaderViewListAdapter)
                ((android.widget.ListView) list.listView.refreshableView).getAdapter()).getWrappedAdapter();
        int count = 0;
        for (WallpaperPair pair : adapter.rows) {
            count += (pair.firstWallpaper != null ? 1 : 0) + (pair.secondWallpaper != null ? 1 : 0);
        }
        return count;
    }

    /** The Home tab lists the server's first page with thumbnails, and loads the next page. */
    @Test
    public void listLoadsPagesAndThumbnails() throws Exception {
        // The first page yields three wallpapers: one full row and one half row.
        await(() -> shown() == 3);
        WallpaperAdapter adapter = (WallpaperAdapter) ((android.widget.HeaderViewListAdapter)
                ((android.widget.ListView) list.listView.refreshableView).getAdapter()).getWrappedAdapter();
        // Thumbnails load after the rows appear, so the bitmap is awaited separately.
        await(() -> adapter.rows.get(0).firstWallpaper.getThumbBitmap() != null);
        // Requests the next page, which adds one wallpaper for a total of 4.
        list.loadMore();
        await(() -> shown() == 4);

        // pulling the list down past its header refreshes the first page; the open header leaves
        // the list's end in view, which loads the next page 350 ms on, so the server drops it
        new File(LauncherFixtures.ROOT, LauncherFixtures.wallpaperListPath() + "list_3.json").delete();
        View pull = list.listView;
        long t = android.os.SystemClock.uptimeMillis();
        // One gesture at x 100 and 10 ms steps: down at y 20, moves to 120 and 400, up at 400, a
        // 380 px pull past the header.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 120, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 400, 0));
        // Refreshing must already be true right after ACTION_UP, before any looper time passes.
        assertTrue(list.listView.isRefreshing());
        // The refreshed first page replaces all four items, and the next-page request now fails,
        // so the count settles at 3.
        await(() -> !list.listView.isRefreshing() && shown() == 3);
    }

    /**
     * Detail opens at the tapped wallpaper: its full image and related themes load, preview shows
     * it on a mock lock screen, and "set" saves it for the charge screen and tells it so.
     */
    @Test
    public void setSavesWallpaperForChargeScreen() {
        // the first page may come from the file cache that an earlier test filled
        await(() -> shown() >= 3);
        // findViewById returns the first view with id a2m; the detail opens at pager position 1,
        // so this is the list's second wallpaper.
        View second = list.findViewById(R.id.a2m);
        second.performClick();
        assertTrue(activity.getTopPage() instanceof WallpaperDetail);
        WallpaperDetail detail = (WallpaperDetail) activity.getTopPage();
        assertEquals(1, detail.pager.getCurrentItem());
        // The pager builds its page controllers later, so the controller and its big bitmap are
        // awaited together.
        await(() -> detail.findController(1) != null
                && detail.findController(1).wallpaper.getBigBitmap() != null);

        // related themes from the theme server, and the preview on a mock lock screen
        await(() -> !detail.findController(1).themes.isEmpty());
        // Tapping previewMask pushes PreviewPager; back pops it so the detail is on top again.
        detail.findController(1).previewMask.performClick();
        assertTrue(activity.getTopPage() instanceof PreviewPager);
        activity.onBackPressed();

        detail.findController(1).badgeIcon.performClick();
        await(() -> activity.isFinishing());
        // Wallpaper id 102 is saved as 102.jpg with a thumbnail of the same name under Thumbnail.
        File saved = new File(sdcard, "ChargeMaster/Wallpaper/102.jpg");
        assertTrue(saved.length() > 0);
        assertTrue(new File(sdcard, "ChargeMaster/Wallpaper/Thumbnail/102.jpg").exists());
        assertEquals(saved.getAbsolutePath(), DependenceHolder.instance.getWallpaperUrl());
        // the row is written on the wallpaper thread, after the files
        WallpaperDBHelper db = new WallpaperDBHelper(app);
        // The column name souce_id is used as spelled; each poll closes its cursor before
        // returning.
        await(() -> {
            Cursor rows = db.rawQuery("select souce_id from wallpaper", null);
            boolean written = rows.moveToFirst() && rows.getInt(0) == 102;
            rows.close();
            return written;
        });
        // The first broadcast with change_wallpaper_action is taken; any one suffices.
        Intent told = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "change_wallpaper_action".equals(i.getAction())).findFirst().orElse(null);
        assertNotNull(told);
    }
}
