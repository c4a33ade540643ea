/*
 * Action event holding the given source, action, app count and notification type, with scenario
 * fixed to 4.
 */
package com.drarivik.screensavernew.report.event;

public final class ActionReport extends ReportParams {
    public ActionReport(byte source, byte action, int appNum, byte notifType) {
        putByte("source", source);
        putByte("action", action);
        set("appnum", appNum);
        putByte("notif_type", notifType);
        set("scenario", 4);
    }
}
