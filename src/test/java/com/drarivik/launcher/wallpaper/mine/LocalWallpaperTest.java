/*
 * Tests the saved-wallpaper tiles on the launcher's "me" tab, with wallpapers stored through
 * LocalWallpaperManager under storage added by LauncherFixtures. save() writes a wallpaper and
 * waits for the manager's callback; openMe() switches tab and waits for LocalWallpaperListLayout.
 * The tests check which tiles show, and that picking an image goes through WallpaperClip and its
 * preview to a saved -1.jpg used by the charge screen. They also check that deleting from
 * WallpaperDetail removes both the file and the tile.
 */
package com.drarivik.launcher.wallpaper.mine;

import static com.drarivik.launcher.LauncherFixtures.await;
import static com.drarivik.launcher.LauncherFixtures.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.launcher.LauncherFixtures;
import com.drarivik.launcher.LauncherMainActivity;
import com.drarivik.launcher.pager.PreviewPager;
import com.drarivik.launcher.wallpaper.NetWallpaper;
import com.drarivik.launcher.wallpaper.WallpaperDetail;
import com.drarivik.screensavershared.dependence.DependenceHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class LocalWallpaperTest {
    static {
        // Reading SERVER forces LauncherFixtures to initialise it before the activity starts.
        LauncherFixtures.SERVER.getHost();
    }

    private Application app;
    private File sdcard;
    private ActivityController<LauncherMainActivity> controller;
    private LauncherMainActivity activity;
    private LocalWallpaperListLayout tiles;

    @Before
    public void openMeTab() throws Exception {
        app = RuntimeEnvironment.getApplication();
        sdcard = LauncherFixtures.addStorage(app);
        controller = Robolectric.buildActivity(LauncherMainActivity.class,
                new Intent(app, LauncherMainActivity.class).putExtra("start_from", 2)).setup();
        activity = controller.get();
    }

    /**
     * The layout is created after the tab click, so it is awaited before being looked up.
     */
    private void openMe() {
        activity.findViewById(R.id.t5).performClick();
        await(() -> find(activity.getWindow().getDecorView(), LocalWallpaperListLayout.class) != null);
        tiles = find(activity.getWindow().getDecorView(), LocalWallpaperListLayout.class);
    }

    /**
     * Saves a 30x50 green bitmap under the given id and blocks until the callback reports success.
     * The one-element array lets the lambda set a flag the await can read.
     */
    private void save(long id) {
        NetWallpaper wallpaper = new NetWallpaper();
        wallpaper.setId(id);
        Bitmap bitmap = Bitmap.createBitmap(30, 50, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        wallpaper.setBigBitmap(bitmap);
        final boolean[] done = new boolean[1];
        LocalWallpaperManager.getInstance().saveNetWallpaper(wallpaper, null, null, ok -> done[0] = ok);
        await(() -> done[0]);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /** The tiles are the picker and the saved wallpapers, less the one in use. */
    @Test
    public void tilesShowPickerAndSavedWallpapers() {
        // Example: 201, 202 and 203 are saved, the picker adds one tile and 203, the last one
        // saved, is left out, so 3 tiles remain.
        save(201);
        save(202);
        save(203);
        openMe();
        await(() -> tiles.allWallpapers.size() == 3);
        assertTrue(tiles.allWallpapers.get(0).isDefault());
        java.util.Set<Long> ids = new java.util.HashSet<Long>();
        // subList(1, 3) skips the picker at index 0; comparing sets ignores the order of the two
        // saved tiles.
        for (LocalWallpaper wallpaper : tiles.allWallpapers.subList(1, 3)) {
            ids.add(wallpaper.getId());
        }
        assertEquals(new java.util.HashSet<Long>(java.util.Arrays.asList(201L, 202L)), ids);
    }

    /** Picking an image opens the crop page; saving it makes it the charge screen's wallpaper. */
    @Test
    public void pickedImageIsCroppedPreviewedAndSaved() throws Exception {
        openMe();
        // The picker tile starts an activity for result with request code 1001.
        tiles.onClick(tileWithTag(tiles.defaultWallpaper));
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1001, pick.requestCode);

        // A 300x400 red JPEG in the cache dir is returned as the picked file's URI.
        File image = new File(app.getCacheDir(), "picked.jpg");
        Bitmap picked = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(image);
        picked.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(image)));
        // The clip page is pushed after the result is handled, so it is awaited.
        await(() -> activity.getTopPage() instanceof WallpaperClip);
        WallpaperClip clip = (WallpaperClip) activity.getTopPage();

        // a31 leads to PreviewPager, and back must return to the same WallpaperClip instance.
        clip.findViewById(R.id.a31).performClick();
        await(() -> activity.getTopPage() instanceof PreviewPager);
        activity.onBackPressed();
        await(() -> activity.getTopPage() == clip);

        clip.findViewById(R.id.a32).performClick();
        await(() -> activity.isFinishing());
        // A picked image is stored under id -1, and its path becomes the DependenceHolder's
        // wallpaper URL.
        File saved = new File(sdcard, "ChargeMaster/Wallpaper/-1.jpg");
        assertTrue(saved.length() > 0);
        assertEquals(saved.getAbsolutePath(), DependenceHolder.instance.getWallpaperUrl());
    }

    /**
     * Tapping the saved wallpaper beside the picker opens its detail, which offers delete; it
     * removes the file and the tile.
     */
    @Test
    public void deleteRemovesSavedWallpaper() {
        save(201);
        save(202);
        openMe();
        // Two saves give two tiles, the picker and 201; 202, the last one saved, is not shown.
        await(() -> tiles.allWallpapers.size() == 2);
        LocalWallpaper saved = tiles.allWallpapers.get(1);
        // The first a2m view is tagged with allWallpapers.get(1), the tile next to the picker.
        android.view.View first = tiles.findViewById(R.id.a2m);
        assertEquals(saved, first.getTag());
        first.performClick();
        WallpaperDetail detail = (WallpaperDetail) activity.getTopPage();
        // The a29 control may be missing or disabled until the detail has loaded.
        await(() -> detail.findViewById(R.id.a29) != null && detail.findViewById(R.id.a29).isEnabled());

        detail.findViewById(R.id.a29).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.j1).performClick();
        // The file goes first and the tile list then shrinks to the picker alone.
        await(() -> !new File(sdcard, "ChargeMaster/Wallpaper/201.jpg").exists());
        await(() -> tiles.allWallpapers.size() == 1);
    }

    /**
     * Builds a bare view carrying tag, so onClick can be driven without a real tile.
     */
    private android.view.View tileWithTag(Object tag) {
        android.view.View view = new android.view.View(activity);
        view.setTag(tag);
        return view;
    }
}
