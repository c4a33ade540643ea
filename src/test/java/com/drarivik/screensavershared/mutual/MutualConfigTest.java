package com.drarivik.screensavershared.mutual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alterel.base.util.concurrent.BackgroundThread;
import com.drarivik.screensavershared.dependence.DependenceHolder;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        assertEquals("com.alterel.theme.lockscreen.chargemaster", config.showPriority.get(1));
        assertEquals(20, config.guidePriority.size());
        assertEquals(10, config.packageNames.size());
        assertTrue(MutualManager.compare(config.version, "20171205.1") < 0);
    }

    /**
     * Started with the switch off, the app is refused once its ten-second query closes; the user
     * turning the switch on later lets it show again.
     */
    @Test
    public void switchTurnedOnAfterTheQueryLetsTheCoverShow() throws Exception {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("cm_async_init".equals(thread.getName())) {
                thread.join();
            }
        }
        shadowOf(BackgroundThread.getHandler().getLooper()).idleFor(Duration.ofSeconds(11));
        assertFalse(MutualJudge.isShowAllowed());

        DependenceHolder.instance.enableScreenSaver(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MutualJudge.isShowAllowed());
    }
}
