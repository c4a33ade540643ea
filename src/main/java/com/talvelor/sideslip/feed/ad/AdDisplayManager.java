package com.talvelor.sideslip.feed.ad;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.alterel.bitloader.map.ArrayMap;
import com.talvelor.report.WeatherFeedListAdReport;
import com.talvelor.sideslip.EventCodes;
import com.talvelor.sideslip.feed.ui.common.AdFeedItem;

import java.util.AbstractMap;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
public final class AdDisplayManager {
    /**
     * Static, so every manager instance draws from the same queue.
     */
    public static final AdQueue sAdQueue = new AdQueue();

    /**
     * SparseArray keeps its keys sorted ascending, and getClosestAds depends on that order.
     */
    public final SparseArray<AdItem> adsByPosition = new SparseArray<>();
    public final Map<AdItem, View> adViews = new ArrayMap<>();
    @Nullable
    private final AdSource adSource;
    public int adPosition = -1;
    private final View placeholderView;

    public AdDisplayManager(Context context) {
        new AdInitializer();
        placeholderView = new View(context);
        adSource = AdSourceFactory.createSource();
    }
    private boolean loadFailureReported = false;
    private int failCount = 0;

    /**
     * @return true if the ad exists and its title differs from both other ads
     */
    static boolean isDistinct(AdItem ad, AdItem first, AdItem second) {
        return ad != null && (first == null || !TextUtils.equals(ad.getTitle(), first.getTitle()))
                && (second == null || !TextUtils.equals(ad.getTitle(), second.getTitle()));
    }

    /**
     * Shifts the positions of ads at or after startPosition.
     * @param offset The amount to add to positions.
     * @param startPosition Any item in the data set before this position will not be modified.
     *                      For example, if this is equal to 2 it means the first two items in
     *                      the data set will not be changed.
     */
    public void shiftPositions(int offset, int startPosition) {
        // Moved ads are collected first and put back after the walk, so a moved key never
        // overwrites or gets revisited among the keys not yet visited.
        SparseArray<AdItem> shifted = new SparseArray<>();
        for (int i = adsByPosition.size() - 1; i >= 0; i--) {
            int pos = adsByPosition.keyAt(i);
            AdItem ad = adsByPosition.valueAt(i);
            if (pos < startPosition) {
                continue;
            }
            adsByPosition.removeAt(i);
            shifted.put(pos + offset, ad);
        }
        for (int i = 0; i < shifted.size(); i++) {
            adsByPosition.put(shifted.keyAt(i), shifted.valueAt(i));
        }
    }

    /**
     * @return the ad limit less one when it is positive, never below zero
     */
    public static int getAdIndex() {
        // A limit of 3 gives 2; a limit of 0 or less gives 0.
        int numPrefix = AdSettings.getAdLimit();
        if (numPrefix > 0) {
            numPrefix--;
        }
        return numPrefix < 0 ? 0 : numPrefix;
    }

    /**
     * Returns an ad for a position in the actual data set of the adapter.
     * @return the ad for the position or null
     */
    @Nullable
    public AdFeedItem getAd(int feedPosition, boolean isTest) {
        AdFeedItem ad = null;
        if (adSource != null) {
            // Each call pulls up to two ads from the source; ads already placed in adViews are not
            // queued again.
            int loadNum = 2;
            for (int i = 0; i < loadNum; i++) {
                AdItem adItem = adSource.nextAd();
                if (adItem != null && !adViews.containsKey(adItem)) {
                    sAdQueue.enqueue(adItem);
                    int source = EventCodes.animDuration;
                    String type = adItem.getAdType();
                    new WeatherFeedListAdReport().setSource(source).setAction(13).setAdType(type).send(true);
                }
            }
        }


        if (!sAdQueue.isEmpty()) {
            // A limit of 3 gives a window of 6 positions for nearby ads.
            Map.Entry<AdItem, AdItem> match = getClosestAds(feedPosition, AdSettings.getAdLimit() * 2);
            AdItem prevAd = match.getKey();
            AdItem nextAd = match.getValue();
            // In test mode any queued ad matches.
            AdItem foundAd = sAdQueue.pollMatching(new TitleFilter(isTest, prevAd, nextAd));
            if (foundAd != null) {
                // The placeholder marks the ad as placed, so later source results of the same ad
                // are skipped.
                this.adViews.put(foundAd, placeholderView);
                int source = EventCodes.animDuration;
                String type = foundAd.getAdType();
                new WeatherFeedListAdReport().setSource(source).setAction(12).setAdType(type).send(true);
                // Success resets the miss count and re-arms the one-time failure report.
                loadFailureReported = false;
                failCount = 0;

                return new AdFeedItem(foundAd);
            }
        }
        // This point is reached only when no ad was returned; a miss counts only if ads are still
        // queued.
        if (!sAdQueue.isEmpty()) {
            failCount++;
            if (!loadFailureReported) {
                int source = EventCodes.animDuration;
                new WeatherFeedListAdReport().setSource(source).setAction(11).send(true);
                loadFailureReported = true;
            }
        }

        return ad;
    }

    /**
     * Returns the previous and next placed ads around position, or null for either one if it is
     * further than adLimit away.
     */
    private Map.Entry<AdItem, AdItem> getClosestAds(int position, int adLimit) {
        for (int i = 0; i < adsByPosition.size(); i++) {
            int curPos = adsByPosition.keyAt(i);
            if (i == 0 && curPos >= position) {
                //pick current
                AdItem ad;
                if (curPos - position > adLimit) {
                    ad = null;
                } else {
                    ad = adsByPosition.valueAt(i);
                }
                return new AbstractMap.SimpleEntry<>(null, ad);
            }
            // Past the last key, Integer.MAX_VALUE stands for "no next ad".
            final int nextPos = i < adsByPosition.size() - 1 ? adsByPosition.keyAt(i + 1) : Integer.MAX_VALUE;
            if (curPos < position && nextPos >= position) {
                AdItem ad1 = adsByPosition.get(curPos);
                AdItem ad2 = nextPos == Integer.MAX_VALUE ? null : adsByPosition.get(nextPos);
                // Keys 4 and 10, position 7, limit 2: both gaps are 3, so both sides become null.
                if (position - curPos > adLimit) { ad1 = null; }
                if (ad2 != null && nextPos - position > adLimit) { ad2 = null; }
                return new AbstractMap.SimpleEntry<>(ad1, ad2);
            }
        }
        // With no placed ads, or none around position, the result is two nulls.
        return new AbstractMap.SimpleEntry<>(null, null);
    }

    /**
     * Its only effect is dropping expired ads from the shared queue through isEmpty.
     */
    public static void preloadAd() {
        if (!sAdQueue.isEmpty()) {
        }
    }
}
