/*
 * Only fixes the report's event name, and this class sets none of its timing values.
 */
package com.drarivik.screensavernew3.feed.report;

import com.talvelor.report.ReportBase;

/**
 * How long a charge screen start took: from the charge broadcast to the launch, and from the
 * launch to the activity's creation.
 */
public final class StartTimeReport extends ReportBase {
    public StartTimeReport() {
        super("chargemaster_start_time");
    }
}
