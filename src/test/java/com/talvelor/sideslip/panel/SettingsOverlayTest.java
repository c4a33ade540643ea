package com.talvelor.sideslip.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The panel's settings window slides in with its items, and back slides it away. */
@RunWith(RobolectricTestRunner.class)
public class SettingsOverlayTest {

    @Test
    public void opensWithItsItemsAndBackClosesIt() {
        SettingsOverlay overlay = new SettingsOverlay(RuntimeEnvironment.getApplication());
        overlay.onRefresh();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(overlay.isVisible());
        assertEquals(2, overlay.mainSetting.items.size());

        // the focused window's root gets the key, as on the device
        overlay.contentView.requestFocus();
        overlay.contentView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(overlay.isVisible());
    }
}
