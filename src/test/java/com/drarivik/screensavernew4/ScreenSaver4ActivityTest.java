/*
 * Launches ScreenSaver4Activity the way the app does, or from a hand-built intent, and checks the
 * reasons it records, its pager, the cloud-driven feed page, the saved wallpaper and how it
 * finishes. Each test enables the charge screen and posts a sticky charging battery state first,
 * because the activity finishes on resume without them. The controller field lets tearDown destroy
 * the screen after each test.
 */
package com.drarivik.screensavernew4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.cloudconfig.deepcloudconfig.ConfigUpdater;
import com.drarivik.screensavershared.dependence.DependenceHolder;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScreenSaver4ActivityTest {
    /**
     * Set by launch or by a test directly. Null only if a test fails before building an activity.
     */
    private ActivityController<ScreenSaver4Activity> controller;

    /** The charge screen finishes itself on resume while it is switched off: the user turns it on and plugs in. */
    @Before
    public void enableChargeScreen() {
        // Uses the same dependence call that the other parts of the app make to switch the charge
        // screen on.
        DependenceHolder.instance.enableScreenSaver(1);
        // Sticky, so a receiver registered later still reads it: level 45 of scale 100, plugged 1
        // (AC) and status 2 (charging) in Android's BatteryManager values.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 45).putExtra("scale", 100).putExtra("plugged", 1).putExtra("status", 2));
    }

    /** The running instance is static: a screen left open would take the next test's launch. */
    @After
    public void tearDown() {
        if (controller != null) {
            // Steps through the rest of the lifecycle in order so the static running instance is
            // released.
            controller.pause().stop().destroy();
        }
    }

    /**
     * Goes through the public launcher instead of building the intent by hand. It takes the intent
     * that the shadow application recorded, checks its target class and the exclude-from-recents
     * flag, and then builds from that same intent so the launcher's extras reach onCreate. setup()
     * runs create, start, resume and makes the activity visible.
     */
    private ActivityController<ScreenSaver4Activity> launch(int outsideReason) {
        Application app = RuntimeEnvironment.getApplication();
        ScreenSaver4Activity.launchWithOutsideReason(app, outsideReason);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ScreenSaver4Activity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS) != 0);
        controller = Robolectric.buildActivity(ScreenSaver4Activity.class, started).setup();
        return controller;
    }

    @Test
    public void launcherKeepsTheOutsideReasonAndThePagerOpensOnTheFeed() {
        ScreenSaver4Activity activity = launch(77).get();
        // The launcher stores 0x2000 in the static startReason, while the caller's 77 reaches
        // outsideReason unchanged.
        assertEquals(0x2000, ScreenSaver4Activity.startReason);
        assertEquals(77, activity.outsideReason);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.qs);
        // The pager opens on page 1. Page 0 is the dismiss page.
        assertEquals(1, pager.getCurrentItem());
        assertFalse(activity.isFinishing());
        // Swiping to the dismiss page closes the charge screen.
        pager.setCurrentItem(0, false);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void powerConnectStartMapsToItsOutsideReason() {
        // Built by hand with reason 1 and outside_reason 5, bypassing the launcher.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenSaver4Activity.class)
                .putExtra("reason", 1).putExtra("outside_reason", 5);
        controller = Robolectric.buildActivity(ScreenSaver4Activity.class, intent).setup();
        ScreenSaver4Activity activity = controller.get();
        // With reason 1 the stored outside reason becomes 102, not the 5 that was passed in.
        assertEquals(102, activity.outsideReason);
    }

    /** With the cloud's dynamic UI switch on, the feed page is built from the shipped JSON. */
    @Test
    public void cloudSwitchBuildsTheFeedPageFromTheShippedJson() {
        // Version "2", with section "3" turning dynamic_ui_switch on and setting load type 2.
        ConfigUpdater.getInstance().applyConfig("{\"version\":\"2\",\"config\":{\"3\":{\"dynamic_ui_section\":"
                + "{\"dynamic_ui_switch\":1,\"dynamic_ui_load_type\":2}}}}");
        // The cached cloud values are read again, as the config update broadcast makes the app do.
        DependenceHolder.instance.load();
        ScreenSaver4Activity activity = launch(10000).get();
        // Runs the work the activity posted while building the feed before R.id.zj is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.zj));
        assertFalse(activity.isFinishing());
    }

    /** A wallpaper saved in the theme centre shows behind the charge screen. */
    @Test
    public void savedWallpaperShowsBehindIt() throws Exception {
        // Writes a real 100×200 JPEG so that the stored path decodes to a bitmap.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "wallpaper.jpg");
        Bitmap bitmap = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The absolute file path is stored as the wallpaper URL.
        DependenceHolder.instance.setWallpaperUrl(file.getAbsolutePath());
        ImageView wallpaper = (ImageView) launch(10000).get().findViewById(R.id.qq);
        // Lets the posted wallpaper load finish before the drawable is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, wallpaper.getVisibility());
        assertNotNull(wallpaper.getDrawable());
    }

    @Test
    public void onlyTheHomeKeyFinishesIt() {
        ScreenSaver4Activity activity = launch(10000).get();
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast reaches a receiver the activity registered, and the reason extra decides
        // the outcome: "recentapps" leaves the activity open.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        // "homekey" is the reason that finishes it.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
