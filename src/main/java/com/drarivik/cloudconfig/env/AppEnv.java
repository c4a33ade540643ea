/*
 * Process-wide static environment that holds the channel, the product, the application context and
 * a volatile forceOffline flag. init fills in channel only while it is still empty, so the first
 * non-empty channel wins. product is overwritten on every call, and each call sets hasProduct and
 * initialized to true. The application context is also kept from the first non-null value.
 * isNetworkAvailable asks ConnectivityManager directly and reports false on any failure.
 */
package com.drarivik.cloudconfig.env;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;

public final class AppEnv {
    private static String product;
    private static String channel = "";
    private static boolean hasProduct;
    private static boolean initialized;
    private static Context appContext = null;
    private static volatile boolean forceOffline = false;
    private static volatile boolean enabled = true;

    public static void init(String newChannel, String newProduct) {
        if (TextUtils.isEmpty(channel)) {
            channel = newChannel;
        }
        product = newProduct;
        hasProduct = true;
        initialized = true;
    }

    public static String getProduct() {
        return product;
    }

    public static boolean isProductSet() {
        return hasProduct;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setApplicationContext(Context context) {
        // Once a non-null context is stored, later calls are ignored.
        if (appContext == null) {
            appContext = context;
        }
    }

    public static Context getApplicationContext() {
        return appContext;
    }

    public static String getChannel() {
        return channel;
    }

    public static void markForceOffline() {
        forceOffline = true;
    }

    /**
     * return false if context == null
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean isNetAvailable = false;
        if (context != null) {
            try {
                ConnectivityManager connectivity = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                // getActiveNetworkInfo is called twice. A null result from either call, a missing
                // service or any exception leaves the result false.
                if (connectivity != null
                        && connectivity.getActiveNetworkInfo() != null
                        && connectivity.getActiveNetworkInfo()
                        .isAvailable()) {
                    isNetAvailable = true;
                }
            } catch (Exception e) {

            }
        }
        return isNetAvailable;
    }
}
