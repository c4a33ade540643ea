package com.drarivik.screensavernew.report.event;

public final class StatusReport extends ReportParams {
    /**
     * Stores the four bytes under fixed keys, in argument order.
     */
    public StatusReport(byte b, byte b2, byte b3, byte b4) {
        putByte("scenario", b);
        putByte("action", b2);
        putByte("status1", b3);
        putByte("status2", b4);
    }
}
