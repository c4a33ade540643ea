/*
 * News event with both op and ifnews fixed to 0.
 */
package com.drarivik.screensavernew.report.event;

public final class NewsReport extends ReportParams {
    public NewsReport() {
        set("op", 0);
        set("ifnews", 0);
    }
}
