/*
 * Exercises the notification-access guide under Robolectric. NotifyGuideTransitActivity opens the
 * system listener settings and then SocialMaskGuideActivity, and finishes with a toast once access
 * is granted while it was stopped. SocialMaskGuideActivity shows different layers depending on its
 * extras and closes on touch. GuideWatchdog, started for a caller, relaunches it with CLEAR_TOP
 * and sends a broadcast when access appears. Access is granted by writing this app's listener into
 * the secure setting.
 */
package com.drarivik.notificationlib.notificationhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.drarivik.notificationlib.R;
import com.drarivik.notificationlib.notificationhelper.ui.NotifyGuideTransitActivity;
import com.drarivik.notificationlib.notificationhelper.ui.SocialMaskGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NotificationGuideTest {

    /**
     * The setting is a colon-separated list of components; placing another app first checks that
     * this app's entry is found when it is not the only or first one.
     */
    private static void grantAccess(Application app) {
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                "other.app/.Listener:" + app.getPackageName() + "/com.alterel.notification.NotificationListener");
    }

    @Test
    public void transitOpensSettingsThenGuideAndConfirmsOnReturn() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<NotifyGuideTransitActivity> controller = Robolectric.buildActivity(
                NotifyGuideTransitActivity.class, new Intent().putExtra("request_code", 0)).setup();
        // setup() alone starts the settings screen; no looper time is needed.
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", settings.getAction());

        // The guide is launched after a delay; idling 600 ms runs it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(SocialMaskGuideActivity.class.getName(), guide.getComponent().getClassName());
        // The default true makes the check fail unless the extra was really sent as false.
        assertFalse(guide.getBooleanExtra("is_show_moreinfo", true));

        // Access is granted while the activity is stopped, so the check on return sees it and
        // finishes with the enable toast.
        controller.pause().stop();
        grantAccess(app);
        controller.restart().start().resume();
        assertTrue(controller.get().isFinishing());
        assertEquals(app.getString(R.string.guide_message_notify_enable_toast), ShadowToast.getTextOfLatestToast());
        controller.destroy();
    }

    @Test
    public void guideShowsTheLayerTheExtrasAskForAndClosesOnTouch() {
        Intent intent = new Intent().putExtra("is_show_moreinfo", true).putExtra("is_from_iswipe", true);
        Activity guide = Robolectric.buildActivity(SocialMaskGuideActivity.class, intent).setup().get();
        // With both extras set, the notify layer and privacy text show while the system layer and
        // pre_guid are hidden.
        assertEquals(View.VISIBLE, guide.findViewById(R.id.system_guide_layer_notify).getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.system_guide_layer).getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.tv_privacy_assurance).getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.pre_guid).getVisibility());

        // With no extras the system layer shows and the privacy text is hidden.
        Activity plain = Robolectric.buildActivity(SocialMaskGuideActivity.class, new Intent()).setup().get();
        assertEquals(View.VISIBLE, plain.findViewById(R.id.system_guide_layer).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.tv_privacy_assurance).getVisibility());

        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN is enough to finish the guide.
        plain.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(plain.isFinishing());
    }

    @Test
    public void watchdogRelaunchesTheCallerOnceAccessIsGranted() {
        Application app = RuntimeEnvironment.getApplication();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The watchdog reports to the caller through ActivityGuideCallback; start() begins its
        // checks on mHandler's looper.
        GuideWatchdog watchdog = new GuideWatchdog(new ActivityGuideCallback(caller));
        watchdog.start();
        grantAccess(app);
        // Idling that looper for one second runs the checks after access was granted.
        shadowOf(watchdog.mHandler.getLooper()).idleFor(Duration.ofSeconds(1));

        Intent relaunch = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The update broadcast is expected to be the first one the application has sent.
        assertEquals("com.cm.swiper.updatereddot", shadowOf(app).getBroadcastIntents().get(0).getAction());
        // Stops the watchdog so nothing is left queued for later tests.
        watchdog.onDestroy();
    }
}
