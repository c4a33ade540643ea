/*
 * Named report with a once-per-process send helper.
 */
package com.drarivik.screensavernew3.feed.report;

import com.talvelor.report.ReportBase;

/**
 * A click on the old main-fragment feed's content; sent at most once per process.
 */
public final class OgcContentReport extends ReportBase {
    private static boolean sent;

    public OgcContentReport() {
        super("cm_ogc_content");
    }

    /**
     * Synchronized so two threads cannot both find sent false. The flag is set before sending, so
     * the send never runs twice.
     */
    public static synchronized void sendOnce() {
        if (!sent) {
            sent = true;
            new OgcContentReport().send(true);
        }
    }
}
