package com.drarivik.screensavernew.report.event;

public final class GuideReport extends ReportParams {
    /**
     * Stores op, guide and position as bytes, and the count and package name as given.
     */
    public GuideReport(byte b, byte b2, byte b3, int i, String str) {
        putByte("op", b);
        putByte("guide", b2);
        putByte("position", b3);
        set("allcount", i);
        set("pkgname", str);
    }
}
