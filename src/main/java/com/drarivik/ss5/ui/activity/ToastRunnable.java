/*
 * Shows the blue notify toast with a count taken from the position given at construction.
 */
package com.drarivik.ss5.ui.activity;

import com.drarivik.screensavernew.ui.widget.ChargeMasterNotifyToast;

final class ToastRunnable implements Runnable {
    private ToolsResultCallback parent;
    private int position;

    ToastRunnable(ToolsResultCallback parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public final void run() {
        // The instance is fetched by context and given this count just before show is called; for
        // example, a position of 3 sets count to 3.
        ChargeMasterNotifyToast.getInstance(parent.activity.mContext).count = position;
        ChargeMasterNotifyToast.getInstance(parent.activity.mContext).show(ChargeMasterNotifyToast.ToastStyle.BLUE);
    }
}
