package com.drarivik.screensavernew.report.event;

public final class PackageReport extends ReportParams {
    /**
     * Stores op and position as bytes, and the package name and character count as given.
     */
    public PackageReport(byte b, byte b2, String str, int i) {
        putByte("op", b);
        putByte("position", b2);
        set("pkgname", str);
        set("characters", i);
    }
}
