/*
 * Answers questions about current connectivity through ConnectivityManager: whether only wifi is
 * up, whether the active network is connected, and whether only mobile data is up.
 * isMobileOnlyConnected combines two private checks. Both count a CONNECTING state as up and turn
 * lookup failures into false.
 */
package com.alterel.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    static {
        NetworkUtils.class.getSimpleName();
    }

    /**
     * A connected network whose type name contains mobile, compared in lower case, returns false
     * first; only then is a connected WIFI type looked for. So wifi plus mobile gives false, wifi
     * alone gives true, and no network or an exception gives false.
     */
    public static boolean isWifiOnly(Context context) {
        try {
            NetworkInfo[] allNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo();
            if (allNetworkInfo == null) {
                return false;
            }
            for (NetworkInfo networkInfo : allNetworkInfo) {
                if (networkInfo.getTypeName().toLowerCase().contains("MOBILE".toLowerCase()) && networkInfo.isConnected()) {
                    return false;
                }
            }
            for (NetworkInfo networkInfo2 : allNetworkInfo) {
                if (networkInfo2.getTypeName().equalsIgnoreCase("WIFI") && networkInfo2.isConnected()) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isActiveNetworkConnected(Context context) {
        NetworkInfo activeNetworkInfo;
        boolean connected = false;
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                // A failing lookup is treated as no active network; a null context also gives
                // false.
                activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            } catch (Exception e) {
                e.printStackTrace();
                activeNetworkInfo = null;
            }
            if (!(activeNetworkInfo == null || !activeNetworkInfo.isConnected())) {
                connected = true;
            }
        }
        return connected;
    }

    public static boolean isContextNotNull(Context context) {
        return context != null;
    }

    // Checks network type 0 (mobile) and then type 1 (wifi).
    private static boolean isAnyNetworkConnected(Context context) {
        NetworkInfo networkInfo;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            networkInfo = connectivityManager.getNetworkInfo(0);
            if (networkInfo != null) {
                try {
                    NetworkInfo.State state = networkInfo.getState();
                    // CONNECTING counts as up. A NoSuchFieldError returns false at once and skips
                    // the wifi check.
                    if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                        return true;
                    }
                } catch (NoSuchFieldError e) {
                    return false;
                }
            }
        } catch (Exception e) {
        }
        try {
            networkInfo = connectivityManager.getNetworkInfo(1);
            if (networkInfo != null) {
                try {
                    NetworkInfo.State state2 = networkInfo.getState();
                    if (state2 == NetworkInfo.State.CONNECTED || state2 == NetworkInfo.State.CONNECTING) {
                        return true;
                    }
                } catch (NoSuchFieldError e) {
                    return false;
                }
            }
        } catch (Exception e2) {
        }
        return false;
    }

    // Network type 1 is wifi.
    private static boolean isWifiConnected(Context context) {
        NetworkInfo networkInfo;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        try {
            networkInfo = connectivityManager.getNetworkInfo(1);
            if (networkInfo == null) {
                return false;
            }
        } catch (Exception e2) {
            return false;
        }
        try {
            NetworkInfo.State state = networkInfo.getState();
            // CONNECTING counts as connected here too, matching isAnyNetworkConnected.
            return (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) ? true : false;
        } catch (NoSuchFieldError e) {
            return false;
        }
    }

    public static boolean isMobileOnlyConnected(Context context) {
        // True only when some network is up and wifi is not: mobile connected with wifi off gives
        // true, and both up gives false.
        return isAnyNetworkConnected(context) ? !isWifiConnected(context) : false;
    }
}
