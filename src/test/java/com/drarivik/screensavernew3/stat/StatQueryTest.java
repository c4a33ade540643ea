/*
 * Sends screen-off and screen-on broadcasts through the Robolectric application and checks that
 * StatQuery turns its stat off and back on. The log lines under the SS3StatQuery tag show which
 * change and which resume reason were recorded. Every broadcast goes through the screen helper, so
 * the receiver's work on ReceiverTaskThread has finished before any assertion reads state.
 */
package com.drarivik.screensavernew3.stat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cmcm.framecheck.base.ReceiverTaskThread;
import com.talvelor.report.ChargeSourceState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StatQueryTest {

    /**
     * Idles the main looper before sending, so earlier posted work runs first, and again after, so
     * the broadcast is delivered. It then posts a latch to ReceiverTaskThread behind whatever was
     * already queued and fails if that latch is not reached within 5 s. The last idle runs
     * anything posted back to the main thread.
     */
    private static void screen(String action) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
        CountDownLatch done = new CountDownLatch(1);
        ReceiverTaskThread.postTask(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matches by substring against every message under the tag. A line logged by an earlier step
     * of the same test therefore also counts.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SS3StatQuery")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void screenOffStopsAndScreenOnRestartsTheStatWithItsReason() throws InterruptedException {
        screen(Intent.ACTION_SCREEN_OFF);
        assertFalse(StatQuery.isStatEnabled());
        assertTrue(logged("changeScreenStat false"));

        // A notification let through to the charge screen marks the next screen-on as its own.
        ChargeSourceState.setState(4);
        // Sent after setState(4), so this screen-on carries the notification reason asserted
        // below.
        screen(Intent.ACTION_SCREEN_ON);
        assertTrue(StatQuery.isStatEnabled());
        assertTrue(logged("changeResumeReason Type_Msg_AutoBright"));
    }
}
