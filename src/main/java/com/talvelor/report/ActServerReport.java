/*
 * Builds and sends the "chargemaster_act_server" event. The constructor fills every field with a
 * placeholder (127 or Integer.MAX_VALUE). The static reportFirstActive then overwrites all four
 * fields from stored preferences and the running process and sends the event in the background.
 */
package com.talvelor.report;

import android.content.Context;

import com.drarivik.screensavernew.util.ScreenSaverPrefs;

final public class ActServerReport extends ReportBase {

    public ActServerReport() {
        super("chargemaster_act_server");
        setStatus((byte) 0x7f);
        setProcessId(Integer.MAX_VALUE);
        setIfFirst((byte) 0x7f);
        setFirstTime(Integer.MAX_VALUE);
    }

    private void setStatus(byte status) {
        addParam("status", String.valueOf(status));
    }

    private void setProcessId(int processId) {
        addParam("process_id", String.valueOf(processId));
    }

    private void setIfFirst(byte ifFirst) {
        addParam("if_first", String.valueOf(ifFirst));
    }

    private void setFirstTime(int firstTime) {
        addParam("first_time", String.valueOf(firstTime));
    }

    public static void reportFirstActive(Context context) {
        final ActServerReport actServerReport = new ActServerReport();
        // A stored value of 0 or less counts as never recorded. The first call saves the current
        // time in whole seconds, so later calls report ifFirst 2 with that same saved time.
        int firstActiveTime = ScreenSaverPrefs.getInstance(context).getInt("first_report_act_time", 0);
        byte ifFirst;
        if (firstActiveTime <= 0) {
            ifFirst = 1;
            firstActiveTime = (int) (System.currentTimeMillis() / 1000);
            ScreenSaverPrefs.getInstance(context).putInt("first_report_act_time", firstActiveTime);
        } else {
            ifFirst = 2;
        }
        actServerReport.setIfFirst(ifFirst);
        actServerReport.setFirstTime(firstActiveTime);
        boolean status = ScreenSaverPrefs.getInstance(context).getBoolean("charge_screen_switch", false);
        // Status is 1 when the charge screen switch is on and 2 otherwise, including when the
        // preference was never set.
        actServerReport.setStatus(status ? (byte) 1 : 2);
        actServerReport.setProcessId(android.os.Process.myPid());
        actServerReport.send(true);
    }

}
