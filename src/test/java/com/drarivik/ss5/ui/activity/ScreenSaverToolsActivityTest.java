/*
 * Grants the overlay permission, stores the charge-screen switch as off, opens
 * ScreenSaverToolsActivity and clicks its bz button, which must store the switch as on. It then
 * clicks the bs link, which must start the local-web action with launch 3.
 */
package com.drarivik.ss5.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/**
 * The tools screen turns the charge screen on when the app may draw over other apps, and its
 * links open the terms page.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenSaverToolsActivityTest {
    @Test
    public void turnOnEnablesTheChargeScreen() {
        ShadowSettings.setCanDrawOverlays(true);
        ScreenSaverPrefs prefs = ScreenSaverPrefs.getInstance(RuntimeEnvironment.getApplication());
        // Starting from false makes the assertion after the click prove that the click itself
        // wrote true.
        prefs.putBoolean("charge_screen_switch", false);
        ScreenSaverToolsActivity activity = Robolectric.buildActivity(ScreenSaverToolsActivity.class).setup().get();
        activity.findViewById(R.id.bz).performClick();
        assertTrue(prefs.getBoolean("charge_screen_switch", false));
        activity.findViewById(R.id.bs).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        // The click may start other activities before the web one, so the queue is read until an
        // intent with LAUNCH_LOCALWEB appears; if none does, web ends null and the test errors at
        // the next line.
        while (web != null && !"com.chargemaster.action.LAUNCH_LOCALWEB".equals(web.getAction())) {
            web = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(3, web.getIntExtra("launch", 0));
    }
}
