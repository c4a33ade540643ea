/*
 * When the tip count falls to zero, hides the panel and posts SelectFirstRunnable to the manager's
 * handler, so page 1 is selected after this call returns.
 */
package com.talvelor.sideslip.panel;

import com.talvelor.sideslip.SideSlipManager;
import com.talvelor.ui.cover.widget.TipListener;

final class PanelTipListener implements TipListener {
    final FeedPanel panel;
    PanelTipListener(FeedPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onTipChanged(int size) {
        if (size == 0) {
            panel.hide();

            SideSlipManager.getInstance().mHandler.post(new SelectFirstRunnable(this));
        }
    }
}
