/*
 * Opens a SettingsOverlay with onRefresh and checks three things: that it is visible with two main
 * items, how it handles back beneath a CoverDialog, and the cover toast that a feedback-result
 * broadcast brings. Each step idles the main looper for a second so that posted work and
 * animations finish before the checks.
 */
package com.talvelor.sideslip.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;

import com.talvelor.ui.cover.dialog.CoverDialog;
import com.talvelor.ui.cover.dialog.CoverManager;
import com.talvelor.ui.cover.dialog.WeatherDashContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The panel's settings window slides in with its items; back closes a dialog over it, then the
 * window. A feedback result shows as a cover toast.
 */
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
        // The first back closes only the cover dialog, and the settings window stays visible.
        assertTrue(overlay.isVisible());

        overlay.contentView.dispatchKeyEvent(back);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // With no dialog left, the same back key hides the settings window.
        assertFalse(overlay.isVisible());
    }

    @Test
    public void feedbackResultShowsACoverToastWithItsText() {
        Context app = RuntimeEnvironment.getApplication();
        new SettingsOverlay(app).onRefresh();
        app.sendBroadcast(new Intent("feed_back_result_side_slip")
                .putExtra("feed_back_result_side_slip_feedbackResult", "{\"code\":0}"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        String shown = null;
        // Looks through every view added to the window manager for the toast's text view. If
        // several match, the last one read wins, and shown stays null when none is found.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            TextView text = view.findViewById(R.id.lf);
            if (text != null) {
                shown = text.getText().toString();
            }
        }
        // A result with code 0 must show the text of R.string.kv.
        assertEquals(app.getString(R.string.kv), shown);
    }
}
