/*
 * Tests LauncherMainActivity, the centre opened from the feed, a shortcut or another source. It
 * covers which tabs each start_from value shows, and how back presses, a header tap and the home
 * key close the centre. open builds the activity from an intent with setup and idles the main
 * looper, so posted work has run before any assertion. The static block touches LauncherFixtures
 * first, so its server is running before any launcher class loads.
 */
package com.drarivik.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alterel.base.util.ui.TextUnitConverter;
import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.launcher.pager.MainPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LauncherMainActivityTest {
    static {
        // Reading SERVER forces LauncherFixtures' static initializer to run; the returned host
        // itself is not used.
        LauncherFixtures.SERVER.getHost();
    }

    private static LauncherMainActivity open(Intent intent) {
        ActivityController<LauncherMainActivity> controller =
                Robolectric.buildActivity(LauncherMainActivity.class, intent).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The feed's icon starts the centre; it shows the tabs, and back then closes it. */
    @Test
    public void startWithSourceShowsTabsAndBackCloses() {
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        // startWithSource returns true once it has started the activity; source 1 is one of the
        // two that show the Theme tab.
        assertTrue(LauncherMainActivity.startWithSource(feed, 1));
        Intent started = shadowOf(feed).getNextStartedActivity();
        assertEquals(LauncherMainActivity.class.getName(), started.getComponent().getClassName());

        LauncherMainActivity activity = open(started);
        // The activity stores itself in the static instance field.
        assertSame(activity, LauncherMainActivity.instance);
        assertTrue(activity.getTopPage() instanceof MainPager);
        // R.id.t2 is visible when start_from is 1.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.t2).getVisibility());

        // Back is pressed twice before the activity is expected to be finishing.
        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** The Home page's header sits below the status bar: a tap on its back button there closes the centre. */
    @Test
    public void headerBelowStatusBarTakesTap() {
        LauncherMainActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), LauncherMainActivity.class));
        // Coordinates are in dp scaled by density: the tap lands 24 dp from the left and 12 dp
        // below the status bar.
        float dp = activity.getResources().getDisplayMetrics().density;
        View window = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        float y = TextUnitConverter.getStatusBarHeight() + 12 * dp;
        // Sent to the decor view, so normal dispatch picks the target; the up follows the down by
        // 50 ms.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 24 * dp, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 24 * dp, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The tap hits the header's back button, so the activity finishes.
        assertTrue(activity.isFinishing());
    }

    /** Only start_from 1 and 4 offer the Theme tab; the shortcut start adds NEW_TASK. */
    @Test
    public void themeTabOnlyForShortcutAndSettingsSources() {
        Application app = RuntimeEnvironment.getApplication();
        // startFromShortcut starts from the application context, which on Android needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue(LauncherMainActivity.startFromShortcut(app));
        Intent shortcut = shadowOf(app).getNextStartedActivity();
        assertTrue((shortcut.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The shortcut start passes start_from 1.
        assertEquals(1, shortcut.getIntExtra("start_from", -1));

        Intent other = new Intent(app, LauncherMainActivity.class).putExtra("start_from", 2);
        // With start_from 2 the Theme tab is hidden with GONE.
        assertEquals(View.GONE, open(other).findViewById(R.id.t2).getVisibility());
    }

    /** The home key closes the centre; other system-dialog reasons leave it open. */
    @Test
    public void homeKeyFinishes() {
        Application app = RuntimeEnvironment.getApplication();
        LauncherMainActivity activity = open(new Intent(app, LauncherMainActivity.class).putExtra("start_from", 4));
        // A close-dialogs broadcast with any other reason, here recentapps, leaves the activity
        // open.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        // Only the homekey reason finishes the activity.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
