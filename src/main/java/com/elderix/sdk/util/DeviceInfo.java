/*
 * Collects device, app and SDK facts from Build, PackageManager, TelephonyManager and Settings for
 * events and config requests, and checks the host manifest. Most readers catch failures and fall
 * back to an empty string or the package name, so callers get a value instead of an exception;
 * getDeviceKey and the plain Build readers have no such fallback.
 */
package com.elderix.sdk.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.elderix.sdk.config.EnvConfig;

/**
 * Device and app facts sent with events and config requests, and the integration check.
 */
public final class DeviceInfo {

    /**
     * The host app must ask for INTERNET and ACCESS_NETWORK_STATE in its manifest.
     */
    public boolean isIntegrationValid(Context context) {
        // Reads the requested permissions from the app's own package info; any lookup failure is
        // logged and counts as invalid.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            boolean internet = false;
            boolean network = false;
            // requestedPermissions is null when the manifest asks for none, which leaves both
            // flags false.
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    // The flags are OR-ed so order doesn't matter; each permission only has to
                    // appear somewhere in the list.
                    internet |= Manifest.permission.INTERNET.equals(permission);
                    network |= Manifest.permission.ACCESS_NETWORK_STATE.equals(permission);
                }
            }
            return internet && network;
        } catch (Exception e) {
            Logger.error(e);
            return false;
        }
    }

    public static int getSdkVersion() {
        return EnvConfig.versionCode;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getCarrier(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing service gives ""; a null operator name becomes the text "null" through
            // String.valueOf.
            return tm == null ? "" : String.valueOf(tm.getNetworkOperatorName());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // An app without a versionName reports "" instead of null.
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppId(Context context) {
        return context.getPackageName();
    }

    public static String getAppName(Context context) {
        try {
            return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        } catch (Exception e) {
            // Falls back to the package name when the label can't be loaded.
            return context.getPackageName();
        }
    }

    public static String getUserAgent(Context context, int sdkInt) {
        // Uses the system http.agent property when set; otherwise builds e.g. "Android 13 (API
        // 33)" from the release and the given sdkInt.
        String agent = System.getProperty("http.agent");
        return agent != null ? agent : "Android " + Build.VERSION.RELEASE + " (API " + sdkInt + ")";
    }

    /**
     * A stable key of this device: the hash of its Android id and the app package.
     */
    public static String getDeviceKey(Context context) {
        // The key is the MD5 hex of "<androidId>:<package>", so two apps on one device get
        // different keys; a null Android id is joined as "null".
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return StringUtils.hash(androidId + ":" + context.getPackageName());
    }
}
