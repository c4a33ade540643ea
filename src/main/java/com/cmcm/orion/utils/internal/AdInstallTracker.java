/*
 * A process-wide singleton holds a map from package name to click time, guarded by its own
 * monitor. init reloads the map from the "clicked_pkgs" preference JSON and keeps only entries
 * younger than a day. onAdClicked records the time and rewrites the whole map back to that
 * preference. report, reached through ListReportRunnable, samples each item by its report ratio
 * and fires its tracking GETs on the calling thread.
 */
package com.cmcm.orion.utils.internal;

import android.text.TextUtils;

import com.cmcm.orion.picks.util.AdItem;
import com.cmcm.orion.picks.util.PrefUtils;
import com.cmcm.orion.utils.NetworkUtils2;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Remembers the packages of clicked ads for a day (for install attribution), and sends the third-party tracking urls of a
 * page's report entries.
 */
public final class AdInstallTracker {
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    private static final long KEEP_MS = 24 * 60 * 60 * 1000L;
    private static final AdInstallTracker instance = new AdInstallTracker();
    private final Random random = new Random();
    private final Map<String, Long> clicks = new HashMap<>();

    public static AdInstallTracker getInstance() {
        return instance;
    }

    /**
     * Loads the clicks of the last day; older ones are dropped.
     */
    synchronized void init() {
        // Clearing first makes init replace the map with the stored, age-filtered set rather than
        // merge into it.
        clicks.clear();
        try {
            JSONObject json = new JSONObject(PrefUtils.getString("clicked_pkgs", "{}"));
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String pkg = it.next();
                // Entries a day old or older are skipped, and drop out of the preference at the
                // next click, since that rewrites the map. A malformed value throws and ends the
                // whole loop.
                if (System.currentTimeMillis() - json.getLong(pkg) < KEEP_MS) {
                    clicks.put(pkg, json.getLong(pkg));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void onAdClicked(AdItem ad, int source, boolean fromCache) {
        if (ad != null && !TextUtils.isEmpty(ad.getPkg())) {
            clicks.put(ad.getPkg(), System.currentTimeMillis());
            // The whole map is stored on each click; a repeat click on the same package only
            // refreshes its time.
            PrefUtils.putString("clicked_pkgs", new JSONObject(clicks).toString());
        }
    }

    /**
     * Sends each entry's impression and click urls, each entry with its report_ratio percent.
     */
    void report(List<AdItem> items) {
        for (AdItem item : items) {
            // nextInt(100) gives 0..99, so a ratio of 30 sends about 30% of the time, 0 never, and
            // 100 or more always.
            if (random.nextInt(100) < item.getReportRatio()) {
                if (!TextUtils.isEmpty(item.getThirdImpUrl())) {
                    NetworkUtils2.sendRequest(item.getThirdImpUrl());
                }
                if (!TextUtils.isEmpty(item.getClickTrackingUrl())) {
                    NetworkUtils2.sendRequest(item.getClickTrackingUrl());
                }
            }
        }
    }
}
