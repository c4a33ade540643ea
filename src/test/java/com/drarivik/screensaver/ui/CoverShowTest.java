/*
 * Drives the cover window through a full charge cycle under Robolectric. A sticky battery intent
 * and power and screen broadcasts go through send, which waits for both the main looper and the
 * SSMessageLooper dispatcher thread before each assertion. The test then reads CoverController and
 * CoverStatus for the added and showing states, and replays an upward swipe on MainLayout to see
 * the cover removed and gone. The order matters: launchers and battery state come before power
 * connected, and screen off comes before screen on, because showing is only asserted after the
 * window was added.
 */
package com.drarivik.screensaver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.drarivik.screensavershared.base.launcher.LauncherRegistrar;
import com.drarivik.screensavershared.base.launcher.SS5Launcher;
import com.drarivik.screensavershared.base.message.SSMessageLooper;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.drarivik.ss5.CoverController;
import com.drarivik.ss5.CoverStatus;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/**
 * On charge the dispatcher and launch state machine put the SS5 cover window up: with the screen
 * off it is added, the screen coming on shows it with MainLayout attached (clock filled in), and
 * the unlock swipe hides it again.
 */
@RunWith(RobolectricTestRunner.class)
public class CoverShowTest {
    @Test
    public void chargeShowsCoverAndSwipeHidesIt() throws Exception {
        // The screen saver switch and overlay permission are set before launchers register and
        // before any broadcast arrives, because the cover is a window drawn over other apps.
        DependenceHolder.instance.enableScreenSaver(1);
        ShadowSettings.setCanDrawOverlays(true);
        LauncherRegistrar.register();
        // Level 60 of scale 100, plugged 1 (BatteryManager.BATTERY_PLUGGED_AC) and status 2
        // (BATTERY_STATUS_CHARGING) give a charging device to anything that reads the sticky
        // battery state later.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 60).putExtra("scale", 100).putExtra("plugged", 1).putExtra("status", 2));
        send(Intent.ACTION_POWER_CONNECTED);
        // Screen off while charging adds the cover window; the screen coming on shows it.
        send(Intent.ACTION_SCREEN_OFF);
        // The controller is read only after screen off, once the launcher has added its window.
        CoverController cover = SS5Launcher.getInstance().screenSaverView;
        assertTrue(cover.coverFrame.isAttachedToWindow());
        assertTrue(CoverStatus.isAdded());
        assertFalse(CoverStatus.isShowing());
        send(Intent.ACTION_SCREEN_ON);
        assertTrue(CoverStatus.isShowing());
        MainLayout main = cover.coverUi.mainLayout;
        assertFalse(TextUtils.isEmpty(main.timeText.getText()));

        // An upward swipe longer than 40% of the width unlocks and hides the cover.
        long t = SystemClock.uptimeMillis();
        // Every event shares down time t and stays at x=100, so the gesture is purely vertical:
        // 400, then 380, 250 and 150, a total rise of 250 px over 100 ms.
        main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        // A part of the unlock distance fades the content part way.
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 25, MotionEvent.ACTION_MOVE, 100, 380, 0));
        assertTrue(main.contentView.getAlpha() > 0f && main.contentView.getAlpha() < 1f);
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 250, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 150, 0));
        // Idling the main looper for a second lets delayed hide work run before the removed state
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(CoverStatus.isAdded());
        assertEquals(View.GONE, cover.coverFrame.getVisibility());
    }

    /** Delivers the broadcast, then lets the dispatcher thread and the main looper run what it set off. */
    private static void send(String action) throws Exception {
        // Under Robolectric the broadcast is delivered on the main looper, so the first idle runs
        // the receivers.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
        CountDownLatch dispatched = new CountDownLatch(1);
        // Posting a latch count-down to SSMessageLooper and waiting on it holds the test until the
        // dispatcher thread reaches this task, after the work queued ahead of it. The 5 second
        // bound fails the test instead of hanging it.
        SSMessageLooper.post(dispatched::countDown);
        assertTrue(dispatched.await(5, TimeUnit.SECONDS));
        // This second idle runs what the dispatcher posted back to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
