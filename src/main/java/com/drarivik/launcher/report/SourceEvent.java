/*
 * Report parameters with an op and a source byte, both 100 by default, so a report built without
 * setters still carries both keys; the setters chain.
 */
package com.drarivik.launcher.report;

import com.drarivik.screensavernew.report.event.ReportParams;

public final class SourceEvent extends ReportParams {
    public SourceEvent() {
        setOp((byte) 100);
        setSource((byte) 100);
    }

    public final SourceEvent setOp(byte op) {
        putByte("op", op);
        return this;
    }

    public final SourceEvent setSource(byte source) {
        putByte("source", source);
        return this;
    }
}
