/*
 * Stateless static helpers. It checks values and reads an ad's time window from its extension
 * JSON, and AdItem uses that window for availability and expiry. It checks whether an app is
 * installed, and opens Play, web and deep links through intents that all pass through one
 * startActivity. That call adds no flags and swallows launch errors.
 */
package com.cmcm.orion.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.cmcm.orion.picks.util.AdItem;

import org.json.JSONObject;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Small helpers of the Orion SDK: value checks, ad time windows, installed apps and opening links.
 */
public final class ConfigUtils {

    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    /**
     * True for a set value other than "0".
     */
    public static boolean hasValue(String value) {
        // "" and null count as unset, and so does "0". For example "1" returns true and "0"
        // returns false.
        return !TextUtils.isEmpty(value) && !"0".equals(value);
    }

    public static boolean contains(int[] values, int value) {
        // A null array contains nothing and returns false.
        if (values != null) {
            for (int v : values) {
                if (v == value) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The extension is {"st":start,"et":end} in seconds. A preload only needs the window not to
     * have ended; otherwise now must lie inside it. An unreadable window is invalid.
     */
    public static boolean isTimeValid(String extension, boolean unused, boolean preload) {
        try {
            JSONObject json = new JSONObject(extension);
            long now = System.currentTimeMillis() / 1000;
            long st = json.optLong("st", 0);
            // A missing st reads as 0 and a missing et as Long.MAX_VALUE, so {} has no limits.
            long et = json.optLong("et", Long.MAX_VALUE);
            // With {"st":100,"et":200} and now at 150 the result is true. At 50 it is false unless
            // preload is set. At 200 or later it is always false, because et is exclusive.
            return now < et && (preload || now >= st);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isValidPeriod(String extension, boolean unused, boolean preload) {
        // An empty or null extension means no window and is always valid, so isTimeValid never
        // sees it.
        return isEmpty(extension) || isTimeValid(extension, unused, preload);
    }

    public static byte[] decode(String value) {
        return Base64.decode(value, Base64.DEFAULT);
    }

    public static byte[] decrypt(byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("ARCFOUR");
        // A new cipher is built for each call with the given key, and the whole input is handled
        // in one doFinal.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "ARCFOUR"));
        return cipher.doFinal(data);
    }

    public static boolean isInstalled(Context context, String pkg) {
        return isAppInstalled(context, pkg);
    }

    public static boolean isAppInstalled(Context context, String pkg) {
        // A null context or empty package returns false without asking the package manager.
        if (context == null || TextUtils.isEmpty(pkg)) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for an app that is not installed, and
            // that becomes false here.
            return context.getPackageManager().getPackageInfo(pkg, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isGooglePlayUrl(String url) {
        // Only these three prefixes count. A Play link in any other form is treated as an ordinary
        // url.
        return url != null && (url.startsWith("market://") || url.startsWith("https://play.google.com/")
                || url.startsWith("http://play.google.com/"));
    }

    /**
     * Opens a Play url in the Play Store app when it is installed, else in any app that takes it.
     */
    public static void openGooglePlay(String url, Context context, AdItem ad) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Without the Play Store app, the intent is left open to any app that handles the url.
        if (isAppInstalled(context, "com.android.vending")) {
            intent.setPackage("com.android.vending");
        }
        startActivity(context, intent);
    }

    public static void openUrl(Context context, String url) {
        openUrl(url, context, null);
    }

    public static void openUrl(String url, Context context, AdItem ad) {
        // An empty url does nothing and reports nothing.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(context, intent);
        }
    }

    /**
     * Opens the deep link in its app; without a link the app is launched.
     */
    public static void openDeepLink(Context context, String pkg, String deepLink) {
        Intent intent;
        if (TextUtils.isEmpty(deepLink)) {
            // getLaunchIntentForPackage returns null when the app has no launcher entry. Nothing
            // is started then.
            intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
            // Limits the link to that one app. If it is not installed, the launch fails and
            // startActivity swallows the error.
            intent.setPackage(pkg);
        }
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(context, intent);
        }
    }

    private static void startActivity(Context context, Intent intent) {
        try {
            // Exceptions such as ActivityNotFoundException are printed and not thrown, so callers
            // never learn whether anything opened.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
