/*
 * Adapts a loaded native ad to the AdData interface used by the screen-saver cache. It keeps the
 * icon URL, cover URL, title, the wrapped ad object and the creation time. Source type, validity,
 * source name and release all look through an AdWrapper to the network ad inside it. For any other
 * object they fall back to defaults: type -1, a one-hour age limit, an empty name, and no release
 * work.
 */
package com.alterel.screensave.newscreensaver;

import android.text.TextUtils;

import com.cmcm.ads.api.NativeAd2;
import com.cmcm.adsdk.nativead.CMNativeAd;
import com.drarivik.screensavernew.business.AdData;

public final class NativeAdItem implements AdData {
    private String coverUrl;
    private String iconUrl;
    private String mTitle;
    private Object adData;
    /**
     * Creation time in milliseconds, which isValid uses as its fallback age check.
     */
    private long mCreateTime;

    @Override
    public final String getTitle() {
        return mTitle;
    }

    public NativeAdItem(String iconUrl, String coverUrl, String title, Object adData) {
        this.coverUrl = coverUrl;
        this.iconUrl = iconUrl;
        this.mTitle = title;
        this.adData = adData;
        mCreateTime = System.currentTimeMillis();
    }

    @Override
    public final String getIconUrl() {
        return iconUrl;
    }

    @Override
    public final String getCoverUrl() {
        return coverUrl;
    }

    /**
     * Maps the type name reported by a NativeAd2 to a numeric source code; unknown names and ads
     * of other types give -1. Some names share a code: SOURCE_ADMOB_L_OLD and SOURCE_ADMOB both
     * give 9, and SOURCE_ADMOB_XL and SOURCE_ADMOB_X_OLD both give 18.
     */
    @Override
    public final int getSourceType() {
        int type = -1;
        if (adData != null && adData instanceof AdWrapper) {
            Object adSource = ((AdWrapper) adData).nativeAd;
            if (adSource != null && adSource instanceof NativeAd2) {
                NativeAd2 nativeAd = (NativeAd2) adSource;
                String adType = nativeAd.getAdTypeName();
                // TextUtils.equals accepts a null type name, which matches no constant and leaves
                // the result at -1.
                if (TextUtils.equals(adType, NativeAdManager2.SOURCE_YH)) {
                    type = 4;
                } else if (TextUtils.equals(adType, NativeAdManager2.SOURCE_FB_H)) {
                    type = 5;
                } else if (TextUtils.equals(adType, NativeAdManager2.SOURCE_FB_B)) {
                    type = 7;
                } else if (TextUtils.equals(adType, NativeAdManager2.SOURCE_FB)) {
                    type = 1;
                } else if (TextUtils.equals(adType, NativeAdManager2.SOURCE_CM)) {
                    type = 0;
                } else if (TextUtils.equals(adType, NativeAdManager2.SOURCE_MOPUB)) {
                    type = 2;
                } else if (TextUtils.equals(adType, NativeAdManager2.SOURCE_VK)) {
                    type = 8;
                } else if (TextUtils.equals(adType, NativeAdManager2.SOURCE_ADMOB_H_OLD)
                        || TextUtils.equals(adType, NativeAdManager2.SOURCE_ADMOB_B_OLD)
                        || TextUtils.equals(adType, NativeAdManager2.SOURCE_ADMOB_L_OLD)
                        || TextUtils.equals(adType, NativeAdManager2.SOURCE_ADMOB)) {
                    // The outer check groups the four AdMob names, and this chain picks the code;
                    // for example, "ab_h" gives 11 and "ab" gives 9.
                    if (TextUtils.equals(adType, NativeAdManager2.SOURCE_ADMOB_H_OLD)) {
                        type = 11;
                    } else if (TextUtils.equals(adType, NativeAdManager2.SOURCE_ADMOB_B_OLD)) {
                        type = 10;
                    } else if (TextUtils.equals(adType, NativeAdManager2.SOURCE_ADMOB_L_OLD)) {
                        type = 9;
                    } else if (TextUtils.equals(adType, NativeAdManager2.SOURCE_ADMOB)) {
                        type = 9;
                    }
                } else if (TextUtils.equals(adType, NativeAdManager2.SOURCE_AL)) {
                    type = 12;
                } else if (TextUtils.equals(adType, NativeAdManager2.SOURCE_CM_YH)) {
                    type = 13;
                } else if (TextUtils.equals(adType, NativeAdManager2.SOURCE_ADMOB_XH)) {
                    type = 16;
                } else if (TextUtils.equals(adType, NativeAdManager2.SOURCE_ADMOB_XB)) {
                    type = 17;
                } else if (TextUtils.equals(adType, NativeAdManager2.SOURCE_ADMOB_XL) ||
                        TextUtils.equals(adType, NativeAdManager2.SOURCE_ADMOB_X_OLD)) {
                    type = 18;
                } else if (TextUtils.equals(adType, NativeAdManager2.SOURCE_BAIDU)) {
                    type = 21;
                } else if (TextUtils.equals(adType, NativeAdManager2.SOURCE_CM_H)) {
                    type = 24;
                } else if (TextUtils.equals(adType, NativeAdManager2.SOURCE_AVENDOR)) {
                    type = 25;
                }
            }
        }
        return type;
    }

    /**
     * A CMNativeAd is judged only by its own expiry, so an expired one is invalid whatever its
     * age. Any other object, or an exception during the check, falls back to age: under 3600000 ms
     * (one hour) since construction. For example, an item built 59 minutes ago is valid and one
     * built 60 minutes ago is not.
     */
    @Override
    public final boolean isValid() {
        try {
            if (adData != null && adData instanceof AdWrapper) {
                Object nativeAdObject = ((AdWrapper) adData).nativeAd;
                if (nativeAdObject != null && nativeAdObject instanceof CMNativeAd) {
                    return !((CMNativeAd) nativeAdObject).hasExpired();
                }
            }
        } catch (Exception e) {
        }

        return System.currentTimeMillis() - mCreateTime < 3600000;
    }

    @Override
    public final Object getObject() {
        return adData;
    }

    /**
     * Only a CMNativeAd inside an AdWrapper yields a value, from getJuhePosid; any other object
     * gives the empty string.
     */
    @Override
    public final String getSourceName() {
        String name = "";

        if (adData != null && adData instanceof AdWrapper) {
            AdWrapper adWrapper = (AdWrapper) adData;
            if (adWrapper.nativeAd != null && adWrapper.nativeAd instanceof CMNativeAd) {
                name = ((CMNativeAd) adWrapper.nativeAd).getJuhePosid();
            }
        }
        return name;
    }

    /**
     * Unregisters the NativeAd2 from its view and clears its click and impression listeners, so
     * the ad no longer refers to them. Other objects are left untouched.
     */
    @Override
    public final void release() {
        if (adData != null && adData instanceof AdWrapper) {
            AdWrapper adWrapper = (AdWrapper) adData;
            if (adWrapper.nativeAd != null && adWrapper.nativeAd instanceof NativeAd2) {
                NativeAd2 nativeAd2 = (NativeAd2) adWrapper.nativeAd;
                nativeAd2.unregisterView();
                nativeAd2.setInnerClickListener(null);
                nativeAd2.setImpressionListener(null);
            }
        }
    }
}
