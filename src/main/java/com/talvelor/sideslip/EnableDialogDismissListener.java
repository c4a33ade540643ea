/*
 * Sends the old-user dialog report with action 3 and the stored flag when onReport fires; confirm
 * and cancel send 1 and 2.
 */
package com.talvelor.sideslip;

import com.talvelor.report.WeatherOldUserDlgReport;
import com.talvelor.ui.cover.dialog.TodayTomorrowCard;

final class EnableDialogDismissListener implements TodayTomorrowCard {
    private boolean reportFlag;

    EnableDialogDismissListener(boolean reportFlag) {
        this.reportFlag = reportFlag;
    }

    @Override
    public final void onReport() {
        WeatherOldUserDlgReport.report((byte) 2,
                (byte) 3, this.reportFlag);

    }
}
