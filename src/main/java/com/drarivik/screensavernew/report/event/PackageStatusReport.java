package com.drarivik.screensavernew.report.event;

public final class PackageStatusReport extends ReportParams {
    /**
     * Without a package name, the package key holds the text "no data".
     */
    public PackageStatusReport(byte b, byte b2, byte b3) {
        putByte("scenario", b);
        putByte("action", b2);
        putByte("status", b3);
        set("package", "no data");
        putByte("type1", (byte) 5);
    }

    /**
     * This form fixes scenario at 1 and takes the package name from the caller.
     */
    public PackageStatusReport(byte b, byte b2, String str) {
        putByte("scenario", (byte) 1);
        putByte("action", b);
        putByte("status", b2);
        set("package", str);
        putByte("type1", (byte) 5);
    }
}
