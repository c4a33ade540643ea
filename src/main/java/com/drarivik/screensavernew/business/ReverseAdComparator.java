/*
 * Comparator that always passes reverse=true, so ads tied on rank or play count are ordered newest
 * first.
 */
package com.drarivik.screensavernew.business;

import com.drarivik.screensavernew.business.ad.NativeAd2;

final class ReverseAdComparator<T> extends AdComparator<T> {
    ReverseAdComparator(int position) {
        super(position);
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        return compareAdsWith((NativeAd2) lhs, (NativeAd2) rhs, true);
    }

    @Override
    public final int compareAds(NativeAd2 left, NativeAd2 right) {
        return compareAdsWith(left, right, true);
    }
}
