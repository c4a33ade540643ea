/*
 * Holds queued ads in insertion order as title/ad pairs, alongside a per-title count map and a set
 * of queued ads. enqueue skips ads already in the set, appends the rest, purges expired entries,
 * then trims any title seen more than three times by two entries. isEmpty and pollMatching also
 * purge expired entries as they go. Every removal goes through removeAd, which keeps the list, the
 * counts and the set in step.
 */
package com.talvelor.sideslip.feed.ad;

import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A queue of ads, counted by title.
 */
public final class AdQueue {

    /**
     * The list order is the polling order; each pair caches the title read at enqueue time.
     */
    private final List<Pair<String, AdItem>> adList = new ArrayList<>(7);
    private final Map<String, Integer> titleCounts = new HashMap<>(7);
    private final Collection<AdItem> adSet = new HashSet<>(7);

    /**
     * @return if AdQueue does not have any more ads.
     */
    @SuppressWarnings("WeakerAccess")
    public boolean isEmpty() {
        removeExpiredAds();
        return adList.isEmpty();
    }

    /**
     * @param ad the ad to add
     */
    @SuppressWarnings("WeakerAccess")
    public void enqueue(AdItem ad) {
        // Duplicates are detected by the set, so they depend on the ad's own equality rules.
        if (adSet.contains(ad)) {
            return;
        }
        final String title = ad.getTitle();
        adList.add(Pair.create(title, ad));
        final int numTitles = titleCounts.containsKey(title) ? titleCounts.get(title) : 0;
        titleCounts.put(title, numTitles + 1);
        adSet.add(ad);
        // Expired entries are purged before trimming, so they do not count toward a title's
        // repeats.
        removeExpiredAds();
        List<Integer> positions = new ArrayList<>(adList.size());
        for (Map.Entry<String, Integer> entry : titleCounts.entrySet()) {
            String currentTitle = entry.getKey();
            int repeats = entry.getValue();
            // If a title is repeated more than three times, drop two of its entries
            if (repeats > 3) {
                // Example: title A sits at indices 0, 2, 3, 5. The two oldest ads (0 and 2) are
                // dropped from the set. The ads at 3 and 5 are copied into slots 0 and 2. Then
                // indices 5 and 3 are removed, leaving A at 0 and 2 with a count of 2.
                positions.clear();
                for (int i = 0; i < adList.size(); i++) {
                    if (TextUtils.equals(currentTitle, adList.get(i).first)) {
                        positions.add(i);
                    }
                }
                AdItem toRemove = adList.get(positions.get(0)).second;
                AdItem toRemoveToo = adList.get(positions.get(1)).second;
                for (int k = 0; k < positions.size(); k++) {
                    if (k >= 2) {
                        adList.set(positions.get(k - 2), adList.get(positions.get(k)));
                    }
                }
                // The higher index is removed first so the lower index still points at the right
                // slot.
                adList.remove((int) positions.get(positions.size() - 1));
                adList.remove((int) positions.get(positions.size() - 2));
                adSet.remove(toRemove);
                adSet.remove(toRemoveToo);
                entry.setValue(repeats - 2);
            }
        }
    }

    /**
     * Removes through the iterator so the list can shrink during the walk.
     */
    private void removeExpiredAds() {
        Iterator<Pair<String, AdItem>> iterator = adList.iterator();
        while (iterator.hasNext()) {
            Pair<String, AdItem> pair = iterator.next();
            if (pair.second.isExpired()) {
                removeAd(iterator, pair);
            }
        }
    }

    /**
     * Requires that pair is the element the iterator last returned. A count of one or less drops
     * the title key entirely.
     */
    private void removeAd(Iterator<Pair<String, AdItem>> iterator, Pair<String, AdItem> pair) {
        iterator.remove();
        int repeats = titleCounts.get(pair.first);
        if (repeats <= 1) {
            titleCounts.remove(pair.first);
        } else {
            titleCounts.put(pair.first, repeats - 1);
        }
        adSet.remove(pair.second);
    }


    /**
     * Pull an ad from the ads in the queue that matches an AdFilter.
     * @param filter an AdFilter to check matches of
     * @return the first ad in the queue that matches filter
     */
    @SuppressWarnings("WeakerAccess")
    public AdItem pollMatching(AdFilter filter) {
        // Entries are checked oldest first. Expired ones seen before the match are purged, while
        // those after it are left until a later call.
        Iterator<Pair<String, AdItem>> iterator = adList.iterator();
        while (iterator.hasNext()) {
            Pair<String, AdItem> pair = iterator.next();
            if (pair.second.isExpired()) {
                removeAd(iterator, pair);
            } else if (filter.matches(pair.second)) {
                removeAd(iterator, pair);
                // The match leaves the queue, its count and the set before it is returned. Null
                // means nothing matched.
                return pair.second;
            }
        }
        return null;
    }

}
