/*
 * Checks the charge-cover launch path in two stages. First the state machine alone: with a sticky
 * charging state, a screen-off update returns a request with the show bits set. Then the full
 * path: registering the receiver, sending power connected, draining the dispatcher and background
 * threads in order, and building the started activity to read its battery text. The await helper
 * is the common way of waiting for a posted thread to catch up.
 */
package com.drarivik.screensavershared.base.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alterel.base.util.concurrent.BackgroundThread;
import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.cloudconfig.deepcloudconfig.ConfigUpdater;
import com.drarivik.screensavernew4.ScreenSaver4Activity;
import com.drarivik.screensavershared.base.message.MessageDispatcher;
import com.drarivik.screensavershared.base.message.SSMessage;
import com.drarivik.screensavershared.base.message.SSMessageLooper;
import com.drarivik.screensavershared.dependence.DependenceHolder;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Power connected reaches the registered SSBroadcastReceiver and goes through the dispatcher to
 * the launch listeners; the state machine asks to show the cover when the screen goes off while
 * charging.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeCoverTest {
    @Test
    public void screenOffWhileChargingAsksToShow() {
        // Sticky charging state at level 60 on AC, read back by refreshPowerState.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 60).putExtra("scale", 100).putExtra("plugged", 1).putExtra("status", 2));
        shadowOf(Looper.getMainLooper()).idle();
        SSStatusRecorder.refreshPowerState();
        LaunchRequest request = SSStatusRecorder.updateState(SSMessage.ID.MSG_SCREEN_OFF);
        // Masks mFlags so only the bits of 0x2000000 | 0x100100 are compared. Any other bits the
        // request carries do not affect the result.
        assertEquals(0x2000000 | 0x100100, request.mFlags & (0x2000000 | 0x100100));
    }

    /**
     * With the charge screen on and the cloud choosing the activity type, power connected opens
     * the charge screen; it stays open with the battery level, and its ad preload leaves the
     * background thread alive.
     */
    @Test
    public void powerConnectedOpensTheChargeScreenActivity() throws Exception {
        // Waits for the app-start thread named cm_async_init, so its initialization cannot
        // overwrite the settings made below. join returns at once on a thread that has already
        // ended, and the loop does nothing if no such thread exists.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("cm_async_init".equals(thread.getName())) {
                thread.join();
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        DependenceHolder.instance.enableScreenSaver(1);
        // Section "3" sets type_new_user to 1, the cloud choice of the activity type mentioned
        // above.
        ConfigUpdater.getInstance().applyConfig("{\"version\":\"2\",\"config\":{\"3\":"
                + "{\"screen_saver_type_section\":{\"type_new_user\":1}}}}");
        // Each test has its own application; the receiver of an earlier one is not registered here.
        LauncherRegistrar.receiver = null;
        LauncherRegistrar.register();
        // Level 45 here is the value the charge text must show at the end.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45)
                .putExtra("scale", 100).putExtra("plugged", 1).putExtra("status", 2));
        CountDownLatch dispatched = new CountDownLatch(1);
        // Added after the launcher's listener, so by the time this latch opens the launcher has
        // already run for this message.
        MessageDispatcher.getInstance().addListener(SSMessage.ID.MSG_POWER_CONNECT, msg -> dispatched.countDown());
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        // Delivers power connected to the registered receiver, which sets isCharging and hands the
        // message to the dispatcher.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SSBroadcastReceiver.isCharging);
        // The launcher, called before this listener, posts the start on the dispatcher thread;
        // the start posts the ad preload.
        assertTrue(dispatched.await(5, TimeUnit.SECONDS));
        // Drains the dispatcher thread first, because the start is posted there, then the
        // background thread, because the start posts the ad preload. In the reverse order the
        // preload could still be queued.
        await(SSMessageLooper::post);
        await(BackgroundThread::post);

        // Builds from the intent that the launcher actually started, so its extras decide
        // outsideReason.
        Intent started = shadowOf(app).getNextStartedActivity();
        ScreenSaver4Activity activity = Robolectric.buildActivity(ScreenSaver4Activity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(102, activity.outsideReason);
        assertFalse(activity.isFinishing());
        View decor = activity.getWindow().getDecorView();
        // Measures and lays out the decor at exactly 1080×1920 so that the view tree is sized
        // before the charge text is read.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        String charge = ((TextView) activity.findViewById(R.id.n1)).getText().toString();
        // The message is the text itself, so a failure shows what was displayed.
        assertTrue(charge, charge.contains("45%"));
    }

    /** Returns once the thread has run what was posted to it before. */
    private static void await(Consumer<Runnable> thread) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // Posts the countdown through the given post method and fails if it has not run within 5
        // s.
        thread.accept(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }
}
