/*
 * Finish event whose three fields are the constants 1, 4 and 0.
 */
package com.drarivik.screensavernew.report.event;

public final class FinishReport extends ReportParams {
    public FinishReport() {
        set("icon_spins_data", 1);
        set("entry_source", 4);
        set("finish_data", 0);
    }
}
