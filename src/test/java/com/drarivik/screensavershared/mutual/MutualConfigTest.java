/*
 * Checks the cross-app arbitration in MutualManager, MutualJudge and MutualStateHolder. It loads
 * the built-in priority config and its version ordering, advances the background looper past the
 * state query to see the refusal, flips the switch, and answers a sister app's broadcast. Both
 * broadcast tests first wait for the app-start thread, so that this app is already a candidate.
 */
package com.drarivik.screensavershared.mutual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alterel.base.util.concurrent.BackgroundThread;
import com.drarivik.screensavershared.dependence.DependenceHolder;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The sister apps agree through the built-in priority config: its three lists are read, and a
 * newer cloud version compares as newer.
 */
@RunWith(RobolectricTestRunner.class)
public class MutualConfigTest {
    @Test
    public void builtInPriorityConfigIsLoaded() {
        ConfigInfo2 config = MutualManager.loadConfig();
        assertEquals("20171204.1", config.version);
        // Index 1 of the show priority list is this app's own package.
        assertEquals("com.alterel.theme.lockscreen.chargemaster", config.showPriority.get(1));
        assertEquals(20, config.guidePriority.size());
        assertEquals(10, config.packageNames.size());
        // compare is negative when the first version is lower.
        assertTrue(MutualManager.compare(config.version, "20171205.1") < 0);
    }

    /**
     * Started with the switch off, the app is refused once its ten-second query closes; the user
     * turning the switch on later lets it show again.
     */
    @Test
    public void switchTurnedOnAfterTheQueryLetsTheCoverShow() throws Exception {
        joinInit();
        // Runs every task due within 11 s of virtual time on the background looper without waiting
        // in real time, so the ten-second query has closed.
        shadowOf(BackgroundThread.getHandler().getLooper()).idleFor(Duration.ofSeconds(11));
        assertFalse(MutualJudge.isShowAllowed());

        DependenceHolder.instance.enableScreenSaver(1);
        // Lets the switch change reach MutualJudge on the main thread before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MutualJudge.isShowAllowed());
    }

    /** A sister app's query is answered with this app's state, and the sister counts as active. */
    @Test
    public void sisterAppQueryIsAnswered() throws Exception {
        joinInit();
        Application app = RuntimeEnvironment.getApplication();
        // Limited to this app's own package, so only its receiver gets it. The sender asks for a
        // reply and reports its switch as on.
        app.sendBroadcast(new Intent("com.charingsaver.state.action").setPackage(app.getPackageName())
                .putExtra(MutualBroadcaster.EXTRA_FROM, "com.cmcm.locker")
                .putExtra(MutualBroadcaster.EXTRA_NEED_REPLY, true)
                .putExtra(MutualBroadcaster.EXTRA_SAVER_SWITCH_STATE, true));
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The reply is the last broadcast sent.
        Intent reply = sent.get(sent.size() - 1);
        assertEquals("com.cmcm.locker", reply.getPackage());
        // The reply carries need-reply false, so the sister is not asked to answer again.
        assertFalse(reply.getBooleanExtra(MutualBroadcaster.EXTRA_NEED_REPLY, true));
        // The sender's switch-on state registers it as an active candidate with value 1.
        assertEquals(1, MutualStateHolder.getInstance().manager.getCandidate("com.cmcm.locker").active);
    }

    /** ScreenSaverEntry.init, run at the app's start, registers this app as a candidate. */
    private static void joinInit() throws InterruptedException {
        // join returns at once on a thread that has already ended, and the loop does nothing when
        // no such thread exists.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("cm_async_init".equals(thread.getName())) {
                thread.join();
            }
        }
    }
}
