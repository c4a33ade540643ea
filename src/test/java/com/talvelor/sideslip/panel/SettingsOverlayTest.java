package com.talvelor.sideslip.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.talvelor.ui.cover.dialog.CoverDialog;
import com.talvelor.ui.cover.dialog.CoverManager;
import com.talvelor.ui.cover.dialog.WeatherDashContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The panel's settings window slides in with its items; back closes a dialog over it, then the window. */
@RunWith(RobolectricTestRunner.class)
public class SettingsOverlayTest {

    @Test
    public void opensWithItsItemsAndBackClosesIt() {
        SettingsOverlay overlay = new SettingsOverlay(RuntimeEnvironment.getApplication());
        overlay.onRefresh();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(overlay.isVisible());
        assertEquals(2, overlay.mainSetting.items.size());

        // a dialog over the settings goes first; the focused window's root gets the key
        new CoverDialog(new WeatherDashContent(), null).show();
        overlay.contentView.requestFocus();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        overlay.contentView.dispatchKeyEvent(back);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(CoverManager.getInstance().isShowing());
        assertTrue(overlay.isVisible());

        overlay.contentView.dispatchKeyEvent(back);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(overlay.isVisible());
    }
}
