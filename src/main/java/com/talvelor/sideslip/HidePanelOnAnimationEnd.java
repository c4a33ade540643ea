/*
 * Hides the given slide window when an animator finishes; Android also calls this after a cancel,
 * so a cancelled animation still hides it.
 */
package com.talvelor.sideslip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.talvelor.sideslip.panel.BaseSlideWindow;

final class HidePanelOnAnimationEnd extends AnimatorListenerAdapter {
    private BaseSlideWindow mSidePanel;

    HidePanelOnAnimationEnd(BaseSlideWindow panel) {
        this.mSidePanel = panel;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.mSidePanel.hide();
    }
}
