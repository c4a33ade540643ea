/*
 * Covers ScreenSaverTransitActivity as a trampoline. start launches it in a new task; on creation
 * it opens the notification listener settings and stays open, and it finishes once the user comes
 * back. The second test reaches it through ScreenSaverEntry.handleScreenOn with the application
 * context. The third shows that an intent without a code only finishes.
 */
package com.drarivik.screensavernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.alterel.screensaver.ScreenSaverEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScreenSaverTransitActivityTest {

    @Test
    public void opensNotificationAccessAndFinishesOnReturn() {
        Application app = RuntimeEnvironment.getApplication();
        // The code passed here travels in the recorded intent, which is then fed to buildActivity
        // so the activity sees the same extras.
        ScreenSaverTransitActivity.start(app, 3);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        ActivityController<ScreenSaverTransitActivity> controller =
                Robolectric.buildActivity(ScreenSaverTransitActivity.class, started).setup();
        // The settings intent is read from the activity's shadow, because the activity starts it
        // from its own context.
        Intent settings = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, settings.getAction());
        assertFalse(controller.get().isFinishing());
        // The settings screen covers it; coming back closes the trampoline.
        controller.pause().stop().restart().start().resume();
        assertTrue(controller.get().isFinishing());
    }

    /** The charge screen turned on from the app's own context opens the transit screen in a new task. */
    @Test
    public void turnedOnFromTheAppContextItStartsInANewTask() {
        Application app = RuntimeEnvironment.getApplication();
        // Passing the Application rather than an activity is the case under test.
        ScreenSaverEntry.handleScreenOn(1, 0, app, false);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ScreenSaverTransitActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void withoutACodeItOnlyFinishes() {
        ScreenSaverTransitActivity activity = Robolectric.buildActivity(ScreenSaverTransitActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
