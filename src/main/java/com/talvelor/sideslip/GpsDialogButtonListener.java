/*
 * Handles the GPS dialog buttons: positive notifies the listener, if any, then closes the dialog
 * and reports op 2; negative only closes it and reports op 3.
 */
package com.talvelor.sideslip;

import com.talvelor.report.CmCmcGpsReport;
import com.talvelor.ui.cover.dialog.DialogButtonListener;
import com.talvelor.ui.cover.dialog.SuggestionItem;

final class GpsDialogButtonListener implements DialogButtonListener {
    private OnActionConfirmedListener listener;

    GpsDialogButtonListener(OnActionConfirmedListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onPositive(SuggestionItem suggestionItem) {
        // A null listener is allowed; the dialog still closes and reports.
        if (this.listener != null) {
            this.listener.onClearConfirmed();
        }
        suggestionItem.dismiss();
        new CmCmcGpsReport().setOp((byte) 2).markSuccess().send(false);
    }

    @Override
    public final void onNegative(SuggestionItem suggestionItem) {
        suggestionItem.dismiss();
        new CmCmcGpsReport().setOp((byte) 3).markSuccess().send(false);
    }
}
