/*
 * A one-method callback with no arguments; implementers do their work in onReport.
 */
package com.talvelor.ui.cover.dialog;

/**
 * Told once a CoverDialog has been dismissed, so it can report.
 */
public interface TodayTomorrowCard {
    void onReport();
}
