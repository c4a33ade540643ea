/*
 * Holds one eagerly created instance and has no other fields or methods.
 */
package com.drarivik.screensavernew3.feed.report;

/**
 * Process-wide holder of the feed page's reports; the feed page creates it when it is built.
 */
public final class ReportHolder {
    private static final ReportHolder instance = new ReportHolder();

    public static ReportHolder getInstance() {
        return instance;
    }
}
