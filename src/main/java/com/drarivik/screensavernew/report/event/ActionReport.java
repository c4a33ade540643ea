package com.drarivik.screensavernew.report.event;

public final class ActionReport extends ReportParams {
    /**
     * The scenario key is always 4, whatever the caller passes.
     */
    public ActionReport(byte b, byte b2, int i, byte b3) {
        putByte("source", b);
        putByte("action", b2);
        set("appnum", i);
        putByte("notif_type", b3);
        set("scenario", 4);
    }
}
