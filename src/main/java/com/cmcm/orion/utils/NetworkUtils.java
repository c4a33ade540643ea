/*
 * Answers connectivity questions from the active network's NetworkInfo, read fresh on each call. A
 * private helper turns a missing service or any exception into null. Every public check treats a
 * null context or null info as not connected, so callers get false rather than an exception.
 */
package com.cmcm.orion.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks of the Orion SDK.
 */
public final class NetworkUtils {

    private static NetworkInfo activeNetwork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm != null ? cm.getActiveNetworkInfo() : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = context != null ? activeNetwork(context) : null;
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = context != null ? activeNetwork(context) : null;
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Without Wi-Fi a video ad falls back to the next ad.
     */
    public static boolean shouldFallback(Context context) {
        // A null context also counts as no Wi-Fi, so it falls back as well.
        return !isWifiConnected(context);
    }
}
