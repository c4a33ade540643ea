/*
 * Sets only the report's event name and adds no parameters itself.
 */
package com.drarivik.screensavernew3.feed.report;

import com.talvelor.report.ReportBase;

/**
 * The app's memory use with the charge screen switch state.
 */
public final class MemoryReport extends ReportBase {
    public MemoryReport() {
        super("chargemaster_memory");
    }
}
