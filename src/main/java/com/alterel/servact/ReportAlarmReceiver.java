/*
 * Broadcast receiver that calls ActServerReport.reportFirstActive with the delivering context for
 * any intent it receives. The intent's contents are ignored.
 */
package com.alterel.servact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talvelor.report.ActServerReport;

final class ReportAlarmReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context paramContext, Intent paramIntent) {
        ActServerReport.reportFirstActive(paramContext);
    }
}
