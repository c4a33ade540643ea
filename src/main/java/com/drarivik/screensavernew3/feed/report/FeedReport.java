/*
 * Sets only the report's event name and adds no parameters itself.
 */
package com.drarivik.screensavernew3.feed.report;

import com.talvelor.report.ReportBase;

/**
 * A feed item leaving the list; the caller adds its parameters.
 */
public final class FeedReport extends ReportBase {
    public FeedReport() {
        super("chargemaster_feed");
    }
}
