/*
 * Hands out loaded native ads, either one at a time or as a list limited by maxCount.
 */
package com.cmcm.ads.api;

import java.util.List;

/**
 * A source of loaded native ads.
 */
public interface AdLoader {
    NativeAd2 peekAd();

    List<NativeAd2> getAdList(int maxCount);
}
