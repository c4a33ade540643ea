/*
 * Guide event carrying the operation, guide, position, total count and package name.
 */
package com.drarivik.screensavernew.report.event;

public final class GuideReport extends ReportParams {
    public GuideReport(byte op, byte guide, byte position, int allCount, String packageName) {
        putByte("op", op);
        putByte("guide", guide);
        putByte("position", position);
        set("allcount", allCount);
        set("pkgname", packageName);
    }
}
