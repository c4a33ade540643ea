/*
 * Maps the device's active connection to the SDK's network type number and turns those numbers
 * back into names. getNetworkType uses the deprecated NetworkInfo API and turns any failure into
 * 0, while the name helpers index the NAMES table with the same numbers, so the two must stay in
 * step.
 */
package com.elderix.sdk.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network types as the SDK numbers them: 0 none or unknown, 1 Wi-Fi, 2 2G, 3 3G, 4 4G, 5 other
 * mobile, 6 ethernet.
 */
public final class NetworkUtil {

    /**
     * Indexed by network type, so the order must match getNetworkType's return values: index 0 is
     * NONE, 5 MOBILE and 6 ETHERNET.
     */
    private static final String[] NAMES = { "NONE", "WIFI", "2G", "3G", "4G", "MOBILE", "ETHERNET" };

    @SuppressWarnings("deprecation")
    public static int getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing connectivity service and a missing active network both end as 0 below.
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // A network that exists but is not connected counts as none.
            if (info == null || !info.isConnected()) {
                return 0;
            }
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return 1;
                case ConnectivityManager.TYPE_ETHERNET:
                    return 6;
                case ConnectivityManager.TYPE_MOBILE:
                    // Mobile subtypes are grouped by generation; for example HSPA gives 3, LTE
                    // gives 4, and any subtype not listed here gives 5.
                    switch (info.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            return 2;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            return 3;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            return 4;
                        default:
                            return 5;
                    }
                default:
                    // Any other connection type also counts as other mobile.
                    return 5;
            }
        } catch (Exception e) {
            // Any exception, such as a SecurityException when the network-state permission is
            // missing, reports no network instead of propagating.
            return 0;
        }
    }

    public static boolean isKnownType(int type) {
        // 0 is excluded, so having no network is not a known type; for example 1 and 6 are known,
        // while 0 and 7 are not.
        return type > 0 && type < NAMES.length;
    }

    public static String getNetworkTypeName(int type) {
        // Negative or too-large types give "UNKNOWN", while 0 gives "NONE".
        return type >= 0 && type < NAMES.length ? NAMES[type] : "UNKNOWN";
    }

    public static String getNetworkName(int type) {
        // Gives the same result as getNetworkTypeName.
        return getNetworkTypeName(type);
    }

    /**
     * A config run counts as clean when it met no network error.
     */
    public static boolean isErrorFree(int errorCount) {
        // Any nonzero count, even a negative one, counts as not clean.
        return errorCount == 0;
    }
}
