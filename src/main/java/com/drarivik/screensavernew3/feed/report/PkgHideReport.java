/*
 * Writes op, package and count into the report during construction. op goes in through putByte,
 * and the other two through set.
 */
package com.drarivik.screensavernew3.feed.report;

import com.drarivik.screensavernew.report.event.ReportParams;

/**
 * Hiding a package's notification cards: op 1 hidden, 2 long-pressed, 3 collapsed, 4 expanded,
 * with the count the adapter gives for the package (Short.MIN_VALUE when it has none).
 */
public final class PkgHideReport extends ReportParams {

    public PkgHideReport(byte op, String pkg, short count) {
        putByte("op", op);
        set("package", pkg);
        set("count", count);
    }
}
