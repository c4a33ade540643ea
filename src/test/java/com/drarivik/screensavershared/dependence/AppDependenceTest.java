/*
 * Checks that DependenceHolder holds an AppDependence after app start and that its calls reach
 * ScreenSaverPrefs. It reads the defaults, enables the screen saver, reads the switch back through
 * both the prefs and the dependence, and round-trips a stored time.
 */
package com.drarivik.screensavershared.dependence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.drarivik.screensavernew.util.ScreenSaverPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app start installs AppDependence, and the names the other parts call reach the charge
 * screen's own settings: enabling through the dependence turns the switch on for every reader.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDependenceTest {
    @Test
    public void callersNamesReachTheChargeScreenSettings() {
        ScreenSaverDependence dependence = DependenceHolder.instance;
        assertTrue(dependence instanceof AppDependence);
        // A fresh application starts with the charge screen off and the locker reported as
        // disabled.
        assertFalse(dependence.isScreenSaverEnabled());
        assertTrue(dependence.isCMLockerDisabled());
        dependence.enableScreenSaver(301);
        Context context = RuntimeEnvironment.getApplication();
        // The switch is written under charge_screen_switch, so any reader of ScreenSaverPrefs sees
        // it.
        assertTrue(ScreenSaverPrefs.getInstance(context).getBoolean("charge_screen_switch", false));
        assertTrue(dependence.isSwitchOn());
        dependence.recordTime("screen_pre_destroy_time", 1234L);
        // recordTime and getLong share the key, so the value written is the value read back.
        assertEquals(1234L, dependence.getLong("screen_pre_destroy_time", 0L));
    }
}
