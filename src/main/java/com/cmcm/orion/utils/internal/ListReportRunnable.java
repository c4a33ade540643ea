/*
 * Binds a tracker and a page's report entries into a Runnable whose run calls report, keeping the
 * blocking tracking GETs off the caller's thread. The list is held as given, not copied.
 */
package com.cmcm.orion.utils.internal;

import com.cmcm.orion.picks.util.AdItem;

import java.util.List;

/**
 * Sends the report entries of a page in the background.
 */
public final class ListReportRunnable implements Runnable {
    private final AdInstallTracker tracker;
    private final List<AdItem> items;

    public ListReportRunnable(AdInstallTracker tracker, List<AdItem> items) {
        this.tracker = tracker;
        this.items = items;
    }

    @Override
    public void run() {
        tracker.report(items);
    }
}
