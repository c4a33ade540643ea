/*
 * Checks DismissKeyguardActivity's static starters and its own lifetime through Robolectric
 * shadows. The first test flips the shadow KeyguardManager's locked flag to show that nothing
 * starts over an unlocked screen, while a locked screen starts the activity in a new task carrying
 * the finish reason. The second builds the activity and steps the paused main looper to pin its
 * finish between 200 and 350 ms.
 */
package com.drarivik.screensavernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DismissKeyguardActivityTest {

    @Test
    public void startsOnlyOverTheKeyguard() {
        Application app = RuntimeEnvironment.getApplication();
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setKeyguardLocked(false);
        DismissKeyguardActivity.startDismissActivity(app);
        // With the keyguard unlocked, no start intent is recorded at all.
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(keyguard).setKeyguardLocked(true);
        DismissKeyguardActivity.startDismissActivityWithReason(app, 3);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DismissKeyguardActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra(DismissKeyguardActivity.KEY_FINISH_REASON, -1));
        // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from an application context
        // rather than an activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void dismissesTheKeyguardAndFinishesAfter300ms() {
        DismissKeyguardActivity activity = Robolectric.buildActivity(DismissKeyguardActivity.class).setup().get();
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD) != 0);
        // Waiting 200 ms and then 150 ms more brackets the 300 ms delay: the activity is still
        // open at 200 and finishing by 350.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(activity.isFinishing());
    }
}
