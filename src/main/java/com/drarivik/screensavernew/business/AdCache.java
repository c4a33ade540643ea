/*
 * Keeps the loaded native ads for one ad position in a list plus a key index, both guarded by one
 * static lock that every position shares and that AdLoadCallbackWrapper and AdCacheManager also
 * take. Each query that answers from the list first calls removeExpiredAndSort, so expired ads,
 * ads with uncached images and clicked ads are dropped before counting. needsLoad compares the
 * number of unplayed ads with minCount. hasPreferredSource asks whether an unplayed ad comes from
 * one of the first firstNCount source ids configured for the position. sourceTypeOf turns short
 * source id strings into the integer types that AdComparator also ranks by.
 */
package com.drarivik.screensavernew.business;

import android.util.ArrayMap;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.drarivik.screensavernew.business.ad.NativeAd2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public final class AdCache<T extends NativeAd2> {
    /**
     * Static, so operations on different positions also wait on each other; callers of
     * removeExpiredAndSort must already hold it.
     */
    final static ReentrantLock cacheLock = new ReentrantLock();

    /**
     * Fallback order returned by AdCacheManager.getOrderedSourceIds when no source ids are
     * registered for a position.
     */
    final static ArrayList<String> defaultSourceIds = new DefaultSourceIds();

    /**
     * Decides how many leading source ids count as preferred in hasPreferredSource and which ones
     * getOrderedSourceIds skips.
     */
    public static int firstNCount = 2;


    /**
     * ads and adsByKey must stay in step: every path that removes an ad from one also removes it
     * from the other.
     */
    final ArrayList<T> ads = new ArrayList<>();
    final Map<String, T> adsByKey = new ArrayMap<>();

    final int position;
    /**
     * Set to 1 here and not changed anywhere in the shown code.
     */
    private int minCount;

    /**
     * Filled lazily by AdCacheManager.getOrderedSourceIds with the ids after the first
     * firstNCount; once it is non-null it is returned unchanged.
     */
    public ArrayList<String> extraSourceIds;

    /**
     * Fetched lazily from AdCacheManager; while nothing is registered it stays null and is fetched
     * again on the next call.
     */
    ArrayList<String> sourceIds = null;

    /**
     * Built once, on the first unplayed ad that hasPreferredSource checks, and never rebuilt, so
     * later changes to the source ids or to firstNCount do not reach it.
     */
    private HashSet<Integer> preloadedTypes;

    /**
     * Set true when an ad is added; a normal sort clears it, but a reverse sort leaves it true so
     * the next normal query sorts back into normal order.
     */
    public volatile boolean needsSort = true;


    public AdCache(int position) {
        this.position = position;
        this.minCount = 1;

        // Every new cache overwrites the shared static firstNCount with the configured value
        // (default 2), so the value read by the most recently built cache applies to all
        // positions.
        firstNCount = DependenceHolder
            .instance.getIntValue("chargemaster_ad_load_highecpm", "ssp_position_firstn", 2);
    }

    /** <p>调用前请务必先获得锁</p> */
    final void removeExpiredAndSort(final boolean reverse) {
        // Removal goes through the iterator so the list can shrink while it is walked; a removed
        // ad also loses its listener, so it stops calling back into this cache.
        for (final ListIterator<T> it = ads.listIterator(); it.hasNext();) {
            final T item = it.next();
            if (item.isExpired()
                    || !item.areImagesCached()
                    || item.mIsClicked) {
                it.remove();
                adsByKey.remove(item.getAdKey());
                item.setListener(null);
            }
        }

        if (needsSort) {
            Collections.sort(ads, AdComparator.comparatorFor(position, reverse));
            // needsSort = reverse: after a normal sort it becomes false and later calls skip
            // sorting until an ad is added; after a reverse sort it stays true.
            needsSort = reverse;
        }
    }

    public final int getSize() {
        cacheLock.lock();
        try {
            removeExpiredAndSort(false);
            return ads.size();
        } finally {
            cacheLock.unlock();
        }
    }

    public final boolean needsLoad() {
        cacheLock.lock();
        try {
            removeExpiredAndSort(false);
            if (ads.size() < minCount) {
                return true;
            }

            // Counts only unplayed ads. With minCount 1 and ads [played, unplayed], count reaches
            // 1 on the second ad and the method returns false; if every ad has been played, the
            // loop ends and it returns true.
            int count = 0;
            for (final NativeAd2 ad : ads) {
                if (ad.playCount == 0) {
                    if ((++count) >= minCount) {
                        return false;
                    }
                }
            }

            return true;
        } finally {
            cacheLock.unlock();
        }
    }

    /**
     * 判断任意广告的AD Source类型
     * @return 返回-1视为未匹配
     */
    public static int sourceTypeOf(final String sourceId) {
        // Returns -1 for null or unknown ids. Some ids share a type, for example "fb" and "fb_l"
        // both give 1, and "ab_x" and "ab_xl" both give 18.
        int type = -1;
        if (sourceId != null) {
            if (sourceId.equals("cm")) {
                type = 0;
            } else if (sourceId.equals("av")) {
                type = 25;
            } else if (sourceId.equals("yh")) {
                type = 4;
            } else if (sourceId.equals("fb")
                    || sourceId.equals("fb_l")) {
                type = 1;
            } else if (sourceId.equals("fb_h")) {
                type = 5;
            } else if (sourceId.equals("fb_b")) {
                type = 7;
            } else if (sourceId.equals("mp")) {
                type = 2;
            } else if (sourceId.equals("vk")) {
                type = 8;
            } else if (sourceId.equals("ab") 
            		|| sourceId.equals("ab_l")) {
                type = 9;
            } else if (sourceId.equals("ab_h")) {
                type = 11;
            } else if (sourceId.equals("ab_b")) {
            	type = 10;
            } else if (sourceId.equals("ab_x")
            		|| sourceId.equals("ab_xl")) {
                type = 18;
            } else if (sourceId.equals("ab_xh")) {
                type = 16;
            } else if (sourceId.equals("ab_xb")) {
                type = 17;
            } else if (sourceId.equals("al")) {
                type = 12;
            } else if (sourceId.equals("cm_yh")) {
                type = 13;
            } else if (sourceId.equals("yahooc2s")) {
                type = 14;
            } else if (sourceId.equals("tab")) {
                type = 15;
            } else if (sourceId.equals("bm")) {
                type = 20;
            } else if (sourceId.equals("bd")) {
                type = 21;
            } else if (sourceId.equals("cm_h")) {
                type = 24;
            }
        }
        return type;
    }

    public final boolean hasPreferredSource() {
        boolean found = false;
        cacheLock.lock();
        try {
            removeExpiredAndSort(false);
            for (final NativeAd2 ad : ads) {
                if (ad.playCount == 0) {
                    final int type = ad.ad.getSourceType();

                    // Once the set exists, found comes only from looking up this ad's type in it.
                    if (preloadedTypes != null) {
                        found = preloadedTypes.contains(type);
                    } else {
                        if (sourceIds == null) {
                            sourceIds = AdCacheManager.getInstance().getSourceIds(position);
                        }
                        if (sourceIds != null) {
                            preloadedTypes = new HashSet<>();
                            for (int i = 0; i < sourceIds.size(); i++) {
                                final String sourceId = sourceIds.get(i);
                                // Only the first firstNCount ids count. With firstNCount 2 and ids
                                // [cm, ab, av], the set is {0, 9}, so an unplayed ad of type 9
                                // matches and one of type 25 does not.
                                if (i >= firstNCount) {
                                    break;
                                }
                                final int preferred = sourceTypeOf(sourceId);
                                preloadedTypes.add(preferred);
                                if (!found && preferred == type) {
                                    found = true;
                                }
                            }
                        } else
                            if (type == 16) {
                            found = true;
                        }
                    }


                    if (found) {
                        return true;
                    }
                }
            }
            return false;
        } finally {
            cacheLock.unlock();
        }
    }

    /**
     * Neither prunes nor sorts, so the head is only current if a pruning query ran since the last
     * change.
     */
    public final T peekFirst() {
        cacheLock.lock();
        try {
            return ads.size() <= 0 ? null : ads.get(0);
        } finally {
            cacheLock.unlock();
        }
    }

}
