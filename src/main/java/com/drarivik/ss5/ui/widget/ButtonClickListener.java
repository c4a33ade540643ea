/*
 * Each dialog button click sends message 1, carrying the dialog, to the controller's handler;
 * DialogHandler treats what 1 as dismissing the DialogInterface in obj.
 */
package com.drarivik.ss5.ui.widget;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
    private MyAlertController controller;

    ButtonClickListener(MyAlertController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        this.controller.mHandler.obtainMessage(1, this.controller.dialogInterface).sendToTarget();
    }
}
