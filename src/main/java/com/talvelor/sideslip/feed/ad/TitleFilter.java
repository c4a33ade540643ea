package com.talvelor.sideslip.feed.ad;

import android.support.annotation.Nullable;

/**
 * Matches an ad whose title differs from both a previous and a next ad,
 * or any ad when the match is forced.
 * */
final class TitleFilter implements AdFilter {
    /**
     * When true, every ad matches regardless of title.
     */
    private boolean forceMatch;
    private AdItem excludeFirst;
    private AdItem excludeSecond;

    TitleFilter(boolean forceMatch, @Nullable AdItem first, @Nullable AdItem second) {
        this.forceMatch = forceMatch;
        this.excludeFirst = first;
        this.excludeSecond = second;
    }

    @Override
    public boolean matches(@Nullable AdItem ad) {
        // A null ad matches only when the match is forced.
        return forceMatch || AdDisplayManager.isDistinct(ad, excludeFirst, excludeSecond);
    }
}
