/*
 * Closes the settings overlay. It recycles the CoverManager and pauses each setting holder, then
 * slides the settings content off to the right. When the slide ends, HideOnEndListener hides the
 * window. SettingsOverlay installs it as the main setting's cityAdapter, so it runs when that
 * setting calls update.
 */
package com.talvelor.sideslip.panel;

import android.animation.ObjectAnimator;

import com.drarivik.screensavernew.util.DisplayUtils;
import com.talvelor.sideslip.setting.SideSetBaseHolder;
import com.talvelor.sideslip.setting.SideSlipMainSetting;
import com.talvelor.sideslip.setting.Updatable;
import com.talvelor.ui.cover.dialog.CoverManager;

@SuppressWarnings("unused")
final class SettingsCloseCallback implements Updatable{

    private SettingsOverlay host;

    SettingsCloseCallback(SettingsOverlay host) {
        this.host = host;
    }

    @Override
    public void update() {
        if (host.mainSetting != null) {
            SideSlipMainSetting setting = host.mainSetting;
            CoverManager.getInstance().recycle();
            // Holders are paused in the same order onRefresh resumed them.
            for (SideSetBaseHolder holder : setting.items) {
                holder.onPause();
            }
        }
        // The content slides from x 0 to the screen width over 400 ms; on a 1080 px wide screen it
        // ends at translationX 1080, fully off the right edge.
        ObjectAnimator animator = ObjectAnimator.ofFloat(host.contentView2, "translationX", 0, DisplayUtils.getScreenWidth());
        animator.setDuration(400);
        animator.addListener(new HideOnEndListener(host));
        animator.start();
    }

}
