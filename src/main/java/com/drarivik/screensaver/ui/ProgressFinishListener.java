/*
 * On any progress value, dismisses the welcome view, makes the content fully opaque, sets the
 * charge card mode to 2 and refreshes, then schedules message 101 after 3 s, which
 * LayoutMessageHandler uses to set the mode to -1.
 */
package com.drarivik.screensaver.ui;

import com.drarivik.screensavernew.widget.ProgressListener;

final class ProgressFinishListener implements ProgressListener {

    private MainLayout layout;

    ProgressFinishListener(MainLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onValueChanged(int value) {
        if (layout.welcomeView != null) {
            MainLayout.dismissIntroView(layout);
        }
        if (layout.contentView != null) layout.contentView.setAlpha(1);
        if (layout.feedAdapter != null) {
            layout.feedAdapter.chargeCardMode = 2;
            MainLayout.refreshChargeState(layout);
        }

        if (layout.mHandler != null) layout.mHandler.sendMessageDelayed(layout.mHandler.obtainMessage(101), 3000);
    }

}
