package com.drarivik.screensavershared.mutual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
}
