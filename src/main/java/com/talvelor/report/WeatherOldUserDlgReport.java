/*
 * Static helper that sends one "cm_weatherolduser_dlg" event with the action, the click type and
 * an isupgrade flag of "1" or "0", using workInBackground false.
 */
package com.talvelor.report;

public final class WeatherOldUserDlgReport extends ReportBase {
    public WeatherOldUserDlgReport() {
        super("cm_weatherolduser_dlg");
    }

    public static void report(byte action, byte clickType, boolean isupgrade) {
        final WeatherOldUserDlgReport report = new WeatherOldUserDlgReport();
        report.addParam("action", String.valueOf(action));
        report.addParam("click_type", String.valueOf(clickType));
        report.addParam("isupgrade", isupgrade ? "1" : "0");
        report.send(false);
    }

}
