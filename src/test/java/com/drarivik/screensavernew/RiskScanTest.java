/*
 * Follows a risk notification's click through RiskScanReceiver into RiskScanningActivity and
 * checks how the activity reads the extras. The @Before step registers ChargingDetectorService's
 * binder for bindService, so the scan the activity starts gets a connection. One test checks that
 * the extras pass through the receiver unchanged, are parsed into fields, and that onEnabled fills
 * processPkgNames. The other presses the action button on a screen opened with no extras.
 */
package com.drarivik.screensavernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.talvelor.service.chargingdetector.ChargingDetectorService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RiskScanTest {

    /** Robolectric binds no service by itself: hand the scan's bind the detector service's binder. */
    @Before
    public void bindDetector() {
        Application app = RuntimeEnvironment.getApplication();
        // The binder comes from a service built and created through Robolectric's lifecycle, and
        // is then handed to any bind to this component.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ChargingDetectorService.class),
                Robolectric.buildService(ChargingDetectorService.class).create().get().onBind(null));
    }

    @Test
    public void receiverOpensTheScanScreenWithTheNotificationExtras() {
        Application app = RuntimeEnvironment.getApplication();
        // Two semicolon-separated package names go with a count of 2; after onEnabled,
        // processPkgNames holds 2 entries.
        Intent notification = new Intent().putExtra("click_area", 1)
                .putExtra("kill_app_pkg_name", "a.b;c.d").putExtra("kill_app_pkg_num", 2)
                .putExtra("noti_title_string_no", 3);
        // The receiver method is called directly on the test thread, so the start is already
        // recorded when the next line reads it.
        new RiskScanReceiver().onReceiveInterAsync(app, notification);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RiskScanningActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("a.b;c.d", started.getStringExtra("kill_app_pkg_name"));

        // The activity is built from the intent the receiver started, so it sees exactly the
        // extras passed on.
        RiskScanningActivity activity = Robolectric.buildActivity(RiskScanningActivity.class, started).setup().get();
        assertTrue(activity.fromNotification);
        assertEquals(2, activity.killAppCount);
        assertEquals(3, activity.notificationType);
        // Safe, generic and battery cards, plus the charge screen card under the default test value.
        assertEquals(4, activity.resultAdapter.getItemCount());
        // Enabling cleans the apps named by the notification.
        activity.onEnabled();
        assertEquals(2, activity.processPkgNames.size());
    }

    /** Fix now before any scan has listed apps cleans an empty list. */
    @Test
    public void fixNowWithoutAScanRuns() {
        RiskScanningActivity activity = Robolectric.buildActivity(RiskScanningActivity.class).setup().get();
        // The click comes before any scan has run; idling then runs posted work, and a non-null
        // welcomeView shows the screen is still intact.
        activity.actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.welcomeView);
    }
}
