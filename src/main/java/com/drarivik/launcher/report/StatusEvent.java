/*
 * Report parameters with an op byte and a status byte, both zero by default; each setter writes
 * through putByte and returns this for chaining.
 */
package com.drarivik.launcher.report;

import com.drarivik.screensavernew.report.event.ReportParams;

public final class StatusEvent extends ReportParams {
    public StatusEvent() {
        setOp((byte) 0);
        setStatus((byte) 0);
    }

    public final StatusEvent setOp(byte op) {
        putByte("op", op);
        return this;
    }

    public final StatusEvent setStatus(byte status) {
        putByte("status", status);
        return this;
    }
}
