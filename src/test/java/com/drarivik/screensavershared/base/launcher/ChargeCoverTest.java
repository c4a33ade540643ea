package com.drarivik.screensavershared.base.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.drarivik.screensavershared.base.message.MessageDispatcher;
import com.drarivik.screensavershared.base.message.SSMessage;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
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
    public void powerConnectedIsDispatched() throws Exception {
        // Each test has its own application; the receiver of an earlier one is not registered here.
        LauncherRegistrar.receiver = null;
        LauncherRegistrar.register();
        final CountDownLatch latch = new CountDownLatch(1);
        MessageDispatcher.getInstance().addListener(SSMessage.ID.MSG_POWER_CONNECT, msg -> latch.countDown());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SSBroadcastReceiver.isCharging);
        assertTrue(latch.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void screenOffWhileChargingAsksToShow() {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 60).putExtra("scale", 100).putExtra("plugged", 1).putExtra("status", 2));
        shadowOf(Looper.getMainLooper()).idle();
        SSStatusRecorder.refreshPowerState();
        LaunchRequest request = SSStatusRecorder.updateState(SSMessage.ID.MSG_SCREEN_OFF);
        assertEquals(0x2000000 | 0x100100, request.mFlags & (0x2000000 | 0x100100));
    }
}
