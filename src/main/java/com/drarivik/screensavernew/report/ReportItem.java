/*
 * Empty record type; ReportManager stores one instance for each reported event.
 */
package com.drarivik.screensavernew.report;

final class ReportItem {
    public ReportItem() {
    }
}
