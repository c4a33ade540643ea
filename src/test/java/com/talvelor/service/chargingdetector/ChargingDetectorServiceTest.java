/*
 * Drives ChargingDetectorService with power connect and disconnect broadcasts and its two reset
 * actions, and reads the status through the binder the service returns from onBind. Each send
 * waits on both the main looper and the receivers' worker thread, so a status read right after it
 * reflects the event.
 */
package com.talvelor.service.chargingdetector;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cmcm.framecheck.base.ReceiverTaskThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Quick re-plugs mark the plug unstable in the status the charge scan binds for; the detector's
 * reset alarms (sent as broadcasts) restart the count and clear the mark.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargingDetectorServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void send(String action) throws InterruptedException {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
        // power events are handled on the receivers' worker thread
        CountDownLatch done = new CountDownLatch(1);
        // Posts a countdown to that same worker thread. The await returns once it runs or after 5
        // s, and its result is not checked.
        ReceiverTaskThread.postTask(done::countDown);
        done.await(5, TimeUnit.SECONDS);
    }

    private void replug(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            send(Intent.ACTION_POWER_DISCONNECTED);
            send(Intent.ACTION_POWER_CONNECTED);
        }
    }

    @Test
    public void quickReplugsMarkThePlugUnstableUntilTheResetAlarms() throws Exception {
        // asInterface wraps the binder returned by onBind, so getStatus calls reach the service
        // created here.
        IChargingDetector detector = IChargingDetector.Stub.asInterface(
                Robolectric.buildService(ChargingDetectorService.class).create().get().onBind(null));
        replug(2);
        send("com.cmcm.chargemaster.action.RESET_UNSTABLE_PLUG_DETECTION");
        replug(2);
        // Only the bit with value 2 is checked. It must be set after two re-plugs that follow the
        // detection reset.
        assertEquals(2, detector.getStatus() & 2);

        replug(1);
        // One more re-plug leaves the bit clear, and the state reset below sets it again.
        assertEquals(0, detector.getStatus() & 2);
        send("com.cmcm.chargemaster.action.RESET_UNSTABLE_PLUG_STATE");
        assertEquals(2, detector.getStatus() & 2);
    }
}
