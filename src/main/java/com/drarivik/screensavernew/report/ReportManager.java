/*
 * Keeps a lazily created singleton that records reported events. Both entry points are
 * synchronized on the instance. report forwards to addEvent with a false flag, and each addEvent
 * call appends one new ReportItem to a Vector.
 */
package com.drarivik.screensavernew.report;

import com.drarivik.screensavernew.report.event.ReportParams;

import java.util.Vector;

public final class ReportManager {
    private static ReportManager instance = null;
    private Vector<ReportItem> items = new Vector<>();

    public static ReportManager getInstance() {
        if (instance == null) {
            instance = new ReportManager();
        }
        return instance;
    }

    public final synchronized void report(ReportParams reportParams) {
        addEvent(reportParams, false);
    }

    public final synchronized void addEvent(ReportParams reportParams, boolean z) {
        ReportItem reportItem = new ReportItem();
        this.items.add(reportItem);
    }
}
