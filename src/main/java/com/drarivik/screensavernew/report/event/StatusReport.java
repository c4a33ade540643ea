/*
 * Status event carrying the scenario, action and two status bytes exactly as given.
 */
package com.drarivik.screensavernew.report.event;

public final class StatusReport extends ReportParams {
    public StatusReport(byte scenario, byte action, byte status1, byte status2) {
        putByte("scenario", scenario);
        putByte("action", action);
        putByte("status1", status1);
        putByte("status2", status2);
    }
}
