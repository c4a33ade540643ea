/*
 * Robolectric tests for the permission checkers that PermissionCheckerFactory builds. A check
 * starts the system settings screen for its permission, can show a tip window over it, and hands a
 * Boolean outcome to the callback, which the tests collect in results. The tests count tip windows
 * through the shadow window manager, grant the permission by changing shadowed system state, and
 * then drive the monitor's looper and the main looper until the outcome arrives. Tip windows live
 * in the PopWindowManager singleton, and the monitor is held in the static BaseChecker.sMonitor,
 * so tearDown closes every tip to keep one test's windows out of the next.
 */
package com.alterel.permission.checker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alterel.permission.PermissionCheckerFactory;
import com.alterel.permission.TipInfo;
import com.alterel.permission.popup.NotificationAccessTipsPop;
import com.alterel.permission.popup.PopWindowManager;
import com.alterel.theme.lockscreen.chargemaster.R;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionGuideTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each outcome the checker reports lands here, and every test expects exactly one entry.
     */
    private final List<Boolean> results = new ArrayList<Boolean>();

    @After
    public void tearDown() {
        // The idle that follows lets the window removals run before the next test counts views.
        PopWindowManager.getInstance().removeAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric records each view added to the app's window manager, so the size of this list is
     * the number of tip windows on screen.
     */
    private List<View> shownTips() {
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }

    /**
     * Lets the monitor's next poll come: it sees the grant, quits its thread and posts the result
     * to the main thread.
     */
    private static void pollUntilGranted() throws InterruptedException {
        // The looper is fetched first so that its thread can still be joined after the poll has
        // quit it.
        Looper monitor = BaseChecker.sMonitor.mHandler.getLooper();
        // In paused looper mode this moves the shared clock forward two seconds, which makes the
        // monitor's delayed poll due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        try {
            // If the poll has already seen the grant and quit its looper, idling it throws, and
            // the catch below takes that case.
            shadowOf(monitor).idle();
        } catch (IllegalStateException quitting) {
            // the poll has already ended the monitor
        }
        // Waits at most ten seconds for the monitor thread to end.
        monitor.getThread().join(10000);
        // The monitor posts its outcome to the main thread, so the result only reaches results
        // after this idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void notificationAccessOpensSettingsShowsTheTipAndReportsTheGrant() throws Exception {
        TipInfo info = new TipInfo();
        info.type = TipInfo.PERMISSION_NOTIFICATION_ACCESS;
        info.title = "Let the charge screen show notifications";
        Checker checker = PermissionCheckerFactory.create(app, TipInfo.PERMISSION_NOTIFICATION_ACCESS);
        // results::add is the callback, so the assertions below read the reported outcome from the
        // list.
        checker.check(info, results::add);

        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", settings.getAction());
        // The tip appears after a delay, and 800 ms of idling is enough for exactly one window to
        // be added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(1, shownTips().size());

        // The home key closes the tip.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        // The close-dialogs broadcast is delivered on the main looper, so the tip is only gone
        // after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shownTips().size());

        // The grant is the app's own listener component written into the secure setting as
        // package/class, which the monitor reads on its next poll.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.alterel.notification.NotificationListener");
        pollUntilGranted();
        assertEquals(1, results.size());
        assertTrue(results.get(0));
    }

    @Test
    public void backKeyClosesTheShownTip() {
        // The user has tapped the screen the tip opens over.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // Opens the tip directly, without running a checker first.
        PopWindowManager.getInstance().open(NotificationAccessTipsPop.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The tip is taken to be the most recently added window.
        View tip = shownTips().get(shownTips().size() - 1);
        // Only the key-down event is sent, and that alone is expected to close the tip.
        tip.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shownTips().contains(tip));
    }

    @Test
    public void overlayCheckOpensItsSettingsAndReportsTheGrant() throws Exception {
        Checker overlay = PermissionCheckerFactory.create(app, TipInfo.PERMISSION_SYSTEM_OVERLAY);
        overlay.check(new TipInfo(), results::add);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        // From here on the shadow reports that the app may draw overlays, which the next poll sees
        // as the grant.
        ShadowSettings.setCanDrawOverlays(true);
        pollUntilGranted();
        assertEquals(1, results.size());
        assertTrue(results.get(0));
    }

    @Test
    public void usageAccessShowsItsTipOverTheSettingsAndReportsTheGrant() throws Exception {
        // A resolvable usage-access settings activity is registered so the check can open it.
        // Without one the check fails at once, as the last test shows.
        ResolveInfo settingsScreen = new ResolveInfo();
        settingsScreen.activityInfo = new ActivityInfo();
        settingsScreen.activityInfo.packageName = "com.android.settings";
        settingsScreen.activityInfo.name = "com.android.settings.UsageAccessSettings";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), settingsScreen);
        TipInfo info = new TipInfo();
        // The type is set to notification access while the checker is the usage-stats one; only
        // the title is asserted.
        info.type = TipInfo.PERMISSION_NOTIFICATION_ACCESS;
        info.title = "Let the charge screen see running apps";
        PermissionCheckerFactory.create(app, TipInfo.PERMISSION_USAGE_STATES).check(info, results::add);

        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // The tip's title text view must show the title passed in through TipInfo.
        assertEquals(info.title, ((TextView) shownTips().get(0).findViewById(R.id.nf)).getText().toString());

        // Allowing the usage-stats app-op for this uid and package is what the monitor takes as
        // the grant.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        pollUntilGranted();
        assertEquals(1, results.size());
        assertTrue(results.get(0));
    }

    @Test
    public void usageAccessWithoutASettingsScreenFailsAtOnce() {
        // No settings activity resolves for the intent, so false is reported synchronously, before
        // any looper is idled.
        PermissionCheckerFactory.create(app, TipInfo.PERMISSION_USAGE_STATES).check(new TipInfo(), results::add);
        assertEquals(1, results.size());
        assertEquals(Boolean.FALSE, results.get(0));
    }
}
