/*
 * Sends the GPS report with op 4 when onReport fires, alongside ops 2 and 3 sent by the dialog
 * buttons.
 */
package com.talvelor.sideslip;

import com.talvelor.report.CmCmcGpsReport;
import com.talvelor.ui.cover.dialog.TodayTomorrowCard;

final class GpsDialogDismissListener implements TodayTomorrowCard {
    GpsDialogDismissListener() {
    }

    @Override
    public final void onReport() {
        new CmCmcGpsReport().setOp((byte) 4).markSuccess().send(false);
    }
}
