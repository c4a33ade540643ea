/*
 * Lazily reads the age and gender from default shared preferences and caches them in static
 * fields.
 */
package com.cmcm.adsdk.requestconfig;

import android.preference.PreferenceManager;

import com.cmcm.adsdk.AdConfig;

public final class UserProfileCache {
    private static int cachedAge = -1;
    private static int cachedGender = -1;

    public static int getAge() {
        // -1 marks "not loaded yet". A missing key gives 5 for age (and 3 for gender). If reading
        // throws, the value stays -1, is returned as -1, and is read again on the next call.
        if (cachedAge == -1) {
            try {
                cachedAge = PreferenceManager.getDefaultSharedPreferences(AdConfig.getContext()).getInt("age", 5);
            } catch (Exception e) {
            }
        }
        return cachedAge;
    }

    public static int getGender() {
        if (cachedGender == -1) {
            try {
                cachedGender = PreferenceManager.getDefaultSharedPreferences(AdConfig.getContext()).getInt("gender", 3);
            } catch (Exception e) {
            }
        }
        return cachedGender;
    }
}
