/*
 * Stateless helpers used around ad downloads. The readiness of a profile's assets decides whether
 * the profile is kept, the same check decides whether a failed download's files may be removed,
 * and a name suffix is built from the display mode and orientation.
 */
package com.elderix.sdk.core.rules;

import android.content.Context;

import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.model.creative.DisplayMode;
import com.elderix.sdk.util.AssetUtils;

import java.util.Map;

/**
 * Checks a downloaded ad before it is kept: its assets must all be stored. Also names the
 * post-processed image a panoramic ad shows and decides when a failed download's file goes.
 */
public final class PostProcessor {

    /**
     * A resolved ad passes when every asset it needs is stored; the duration is how long its
     * download took.
     */
    public static boolean process(Context context, AdProfile profile, long duration) {
        return AssetUtils.allAssetsReady(context, profile.getAssets());
    }

    /**
     * A failed download's file is deleted unless the asset set is complete anyway.
     */
    public static boolean canDeleteFiles(Context context, Map assets) {
        // The inverse of the readiness check: files are deleted only while some asset is still
        // missing.
        return !AssetUtils.allAssetsReady(context, assets);
    }

    /**
     * The file name suffix of the ad's post-processed image, e.g. "panoramic.png" or
     * "panoramic_land.png".
     */
    public static String buildSuffix(AdProfile ad, boolean landscape) {
        // Any mode other than PANORAMIC gives "normal", so a standard ad in landscape gets
        // "normal_land.png".
        return (ad.displayMode == DisplayMode.PANORAMIC ? "panoramic" : "normal") + (landscape ? "_land" : "") + ".png";
    }
}
