/*
 * Static helpers that read the active network through ConnectivityManager, plus the app's version
 * code and a failure toast. Every network query goes through getActiveNetwork, which gives null
 * for a null context or a missing service. Each caller then turns that null into false or the
 * no-network state.
 */
package com.talvelor.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.alterel.theme.lockscreen.chargemaster.R;

/**
 * Network state and small app helpers.
 */
public final class AppUtils {

    private AppUtils() {
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // Available only means the network could be used; it can be true while isNetworkConnected
        // is false.
        return info != null && info.isAvailable();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // True for an active Wi-Fi network even while it is still connecting; isWifiConnected also
        // requires a live connection.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * {type, subtype}: type 1 Wi-Fi, 0 mobile, -1 none; subtype 2, 3 or 4 for 2G/3G/4G mobile, else 0.
     */
    public static int[] getNetworkType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // An absent or disconnected network gives {-1, 0} before the type is looked at.
        if (info == null || !info.isConnected()) {
            return new int[]{-1, 0};
        }
        // Any connected type other than Wi-Fi falls through to the mobile branch and gets 0 as its
        // first item.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return new int[]{1, 0};
        }
        int subtype;
        // An LTE connection gives {0, 4} and EDGE gives {0, 2}. Subtypes not listed, such as HSPA,
        // give {0, 3}.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                subtype = 2;
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                subtype = 4;
                break;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                subtype = 0;
                break;
            default:
                subtype = 3;
                break;
        }
        return new int[]{0, subtype};
    }

    /**
     * Like getNetworkType, first item -1 without a connection, 0 mobile, 1 Wi-Fi.
     */
    public static int[] getNetworkState(Context context) {
        // Returns getNetworkType's array unchanged; a fresh array is made on each call.
        return getNetworkType(context);
    }

    /**
     * Local config is kept per app version.
     */
    public static String getConfigSuffix(Context context) {
        try {
            // A versionCode of 57 gives "57". Any failure to read the package info gives "0",
            // including the NullPointerException from a null context.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(info.versionCode);
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * Tells the user that a download failed, and why when there is no network.
     */
    public static void reportError(Context context) {
        if (context == null) {
            return;
        }
        // Uses the load-failed text when a network is available, otherwise the no-network text.
        Toast.makeText(context, isNetworkAvailable(context) ? R.string.panel_load_failed
                : R.string.panel_no_network, Toast.LENGTH_SHORT).show();
    }
}
