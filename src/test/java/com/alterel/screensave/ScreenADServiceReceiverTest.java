/*
 * Sends ACTION_POWER_CONNECTED with the charge screen switch on and then off, and checks whether
 * the app then broadcasts its own powerconnected action to preload cover ads. The receiver hands
 * its work to ReceiverTaskThread. So the helper first idles the main looper to deliver the
 * broadcast, then queues a latch task on that thread to wait for the work.
 */
package com.alterel.screensave;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cmcm.framecheck.base.ReceiverTaskThread;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.drarivik.screensavernew.util.ScreenSaverPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Power connected asks the cover's ads to preload, only while the charge screen is on.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenADServiceReceiverTest {

    private boolean preloadAsked(boolean chargeScreenOn) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ScreenSaverPrefs.getInstance(app).putBoolean("charge_screen_switch", chargeScreenOn);
        // Clears broadcasts recorded by earlier calls, so the second call sees only its own.
        shadowOf(app).clearBroadcastIntents();
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        CountDownLatch done = new CountDownLatch(1);
        // The latch task is posted after the receiver's own task, so its countdown is taken as a
        // sign that the earlier task has run.
        ReceiverTaskThread.postTask(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Robolectric records every sent broadcast; the answer is whether any of them carried the
        // preload action.
        return shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.alterel.screensave.action.powerconnected".equals(i.getAction()));
    }

    @Test
    public void powerConnectedAsksForPreloadWhenOn() throws Exception {
        assertTrue(preloadAsked(true));
        // Each call sets the switch itself, so the off case runs after the on case without any
        // other reset.
        assertFalse(preloadAsked(false));
    }
}
