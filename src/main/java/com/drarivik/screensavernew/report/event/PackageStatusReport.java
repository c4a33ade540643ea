/*
 * Package status event in two forms, both with type1 fixed to 5. The first form takes a scenario
 * and writes the text "no data" as the package. The second fixes scenario to 1 and records the
 * given package name.
 */
package com.drarivik.screensavernew.report.event;

public final class PackageStatusReport extends ReportParams {
    public PackageStatusReport(byte scenario, byte action, byte status) {
        putByte("scenario", scenario);
        putByte("action", action);
        putByte("status", status);
        set("package", "no data");
        putByte("type1", (byte) 5);
    }

    public PackageStatusReport(byte action, byte status, String packageName) {
        putByte("scenario", (byte) 1);
        putByte("action", action);
        putByte("status", status);
        set("package", packageName);
        putByte("type1", (byte) 5);
    }
}
