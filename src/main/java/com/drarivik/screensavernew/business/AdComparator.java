/*
 * Orders the ads in a cache: ads not playing come before playing ones. Playing ads are ordered by
 * ascending playCount, and ads not playing by the index of their source type in the position's
 * source id list. Remaining ties go by lastShownTime, oldest first in normal mode and newest first
 * in reverse mode.
 */
package com.drarivik.screensavernew.business;

import com.drarivik.screensavernew.business.ad.NativeAd2;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.concurrent.ConcurrentSkipListMap;

public class AdComparator<T> implements Comparator<T> {
    private ArrayList<String> sourceIds = null;
    private ConcurrentSkipListMap<String, Integer> rankMap = null;
    private final int position;

    public AdComparator(int position) {
        this.position = position;
    }

	@Override
	public int compare(Object lhs, Object rhs) {
		NativeAd2 left = (NativeAd2) lhs;
		NativeAd2 right = (NativeAd2) rhs;
		return compareAds(left, right);
	}

	/**
	 * Builds, once per comparator, a map from source type to its index in the source id list; when
	 * a type appears twice, the later index wins. With ids [cm, ab, ab_l], type 0 ranks 0 and type
	 * 9 ranks 2. A type not in the list, or every type when no ids are registered, ranks 0, the
	 * same as the first source.
	 */
	private int rankOf(final NativeAd2 ad) {
        if (sourceIds == null) {
            sourceIds = AdCacheManager.getInstance().getSourceIds(position);
        }
        if (sourceIds != null) {
            if (rankMap == null) {
                rankMap = new ConcurrentSkipListMap<>();
                int size = sourceIds.size();
                for (int i = 0; i < size; i++) {
                    final String sourceId = sourceIds.get(i);
                    final int type = AdCache.sourceTypeOf(sourceId);
                    rankMap.put(String.valueOf(type), i);
                }
            }
        }
        final String sourceType = String.valueOf(ad.ad.getSourceType());
        return rankMap != null && rankMap.containsKey(sourceType) ? rankMap.get(sourceType) : 0;
    }

    public int compareAds(NativeAd2 left, NativeAd2 right) {
        return compareAdsWith(left, right, false);
    }

    protected final int compareAdsWith(NativeAd2 left, NativeAd2 right, boolean reverse) {
        // Ads that are playing sort after those that are not.
        if (left.isPlaying != right.isPlaying) {
            //假如给定left小于right，必须返回负数
            return left.isPlaying ? 1 : -1;
        }
        if (left.isPlaying) {
            if (left.playCount != right.playCount) {
                //同等级广告，给定left >= right，请返回正数
                return left.playCount >= right.playCount ? 1 : -1;
            }
        } else {
            final long lr = this.rankOf(left);
            final long rr = this.rankOf(right);
            if (lr != rr) {
                return lr >= rr ? 1 : -1;
            }
        }

        if (!reverse) {
            return left.lastShownTime >= right.lastShownTime ? 1 : -1;
        } else {
            return left.lastShownTime <= right.lastShownTime ? 1 : -1;
        }
    }

    /**
     * Reverse mode returns the subclass that passes reverse=true to compareAdsWith.
     */
    public static Comparator<NativeAd2> comparatorFor(final int position, final boolean reverse) {
        return !reverse ? new AdComparator<NativeAd2>(position)
                : new ReverseAdComparator<NativeAd2>(position)
                ;
    }

}
