/*
 * Sends a charge-notify report with op 4 on each click and changes nothing in the view or the
 * adapter.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

import android.view.View;

import com.drarivik.screensavernew3.feed.report.ChargeNotifyReport;

final class StatReportClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        new ChargeNotifyReport().withOp((byte) 4).send(false);
    }
}
