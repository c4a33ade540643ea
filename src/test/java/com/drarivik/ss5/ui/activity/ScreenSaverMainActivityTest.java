/*
 * Builds ScreenSaverMainActivity with the charge switch set either way and checks where it routes
 * after a delay in virtual time. With the switch off it opens the tools screen. With it on it
 * opens the settings screen, and maps the start source to a from_type extra. The activity finishes
 * after routing.
 */
package com.drarivik.ss5.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.drarivik.screensavernew.util.ScreenSaverPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The launcher screen routes to the tools screen while the charge screen is off, and to the
 * settings screen (from_type 7 or 8) while it is on, then finishes.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenSaverMainActivityTest {

    /**
     * Writes the switch before the activity is built, because it is read at start-up. The start
     * source travels in charge_master_start_from.
     */
    private ScreenSaverMainActivity launch(boolean chargeScreenOn, int startFrom) {
        Context context = RuntimeEnvironment.getApplication();
        ScreenSaverPrefs.getInstance(context).putBoolean("charge_screen_switch", chargeScreenOn);
        Intent intent = new Intent(context, ScreenSaverMainActivity.class).putExtra("charge_master_start_from", startFrom);
        ActivityController<ScreenSaverMainActivity> controller =
                Robolectric.buildActivity(ScreenSaverMainActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void opensToolsWhenOff() {
        // -1 passes no particular start source.
        ScreenSaverMainActivity activity = launch(false, -1);
        // Advances 2000 ms of virtual time so the delayed routing runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // Read from the activity's shadow, so it is the activity this launch started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScreenSaverToolsActivity.class.getName(), next.getComponent().getClassName());
        // After routing, the activity finishes.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void opensSettingsWithSourceWhenOn() {
        ScreenSaverMainActivity activity = launch(true, 1);
        // 500 ms is enough for the routing when the switch is on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScreenSaverSettingActivity.class.getName(), next.getComponent().getClassName());
        // Start source 1 becomes from_type 7.
        assertEquals(7, next.getIntExtra("from_type", 0));

        // A second activity is built alongside the first. Start source 2 becomes from_type 8.
        activity = launch(true, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(8, shadowOf(activity).getNextStartedActivity().getIntExtra("from_type", 0));
    }
}
