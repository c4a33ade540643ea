/*
 * Background thread that zeroes the daily and per-impression no-click ad counters, using the same
 * lock object as the time stats.
 */
package com.drarivik.screensavernew3.feed.ad2;

import com.drarivik.screensavershared.dependence.DependenceHolder;

final class ClearAdCountThread extends Thread {
    ClearAdCountThread(String name) {
        super(name);
    }

    @Override
    public final void run() {
        DependenceHolder.instance.putInt("ss4_ad_no_click_day_count", 0);
        synchronized (AdTimeStats.noClickLock) {
        }
        DependenceHolder.instance.putInt("ad_no_click_imp_count", 0);
    }
}
