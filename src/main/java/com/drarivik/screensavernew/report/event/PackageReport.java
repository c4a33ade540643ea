/*
 * Package event recording the operation, position, package name and a character count.
 */
package com.drarivik.screensavernew.report.event;

public final class PackageReport extends ReportParams {
    public PackageReport(byte op, byte position, String packageName, int characters) {
        putByte("op", op);
        putByte("position", position);
        set("pkgname", packageName);
        set("characters", characters);
    }
}
