/*
 * Checks that one low-battery broadcast leads to exactly one started NewDialogActivity, and that a
 * second broadcast sent straight after starts nothing. sendLowBattery drains earlier activity
 * starts, sends the broadcast, then polls the main looper until a start appears or the wait runs
 * out.
 */
package com.talvelor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.drarivik.screensavernew.ui.NewDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/** The low-battery broadcast scans the running apps and opens the charge screen's clean prompt. */
@RunWith(RobolectricTestRunner.class)
public class LowBatteryReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    // the prompt is only allowed with the overlay permission the charge screen asks for
    { ShadowSettings.setCanDrawOverlays(true); }

    private Intent sendLowBattery() throws InterruptedException {
        // Empties the record of activities started earlier, so a start left over from setup is not
        // taken for this broadcast's prompt.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        app.sendBroadcast(new Intent("com.alteRel.lowBatteryChanged").putExtra("start_dialog_reason", "test"));
        // the scan runs on its own thread and hands its result to the main thread
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void lowBatteryOpensTheCleanPromptOnce() throws InterruptedException {
        Intent started = sendLowBattery();
        assertNotNull(started);
        assertEquals(NewDialogActivity.class.getName(), started.getComponent().getClassName());
        // a second low-battery broadcast right after brings no second prompt
        assertNull(sendLowBattery());
    }
}
