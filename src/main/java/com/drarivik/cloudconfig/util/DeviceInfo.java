/*
 * Static helpers that collect device and locale facts: an MD5 hex digest, language and country,
 * SIM operator codes, screen size and density, total memory, package name, Android ID and brand.
 * Several helpers catch exceptions and return a fallback such as null, an empty string, 0 or
 * "Unknown" instead of throwing. The Android ID is cached in a static field after the first
 * non-empty read, with a lock around the read.
 */
package com.drarivik.cloudconfig.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.security.MessageDigest;
import java.util.Locale;

public final class DeviceInfo {

    public static String md5(String content) {
        try {
            MessageDigest alg = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset. A null content throws, the exception is
            // caught, and null is returned.
            alg.update(content.getBytes());
            byte[] bytes = alg.digest();
            if (bytes != null) {
                int size = bytes.length;
                StringBuilder builder = new StringBuilder(size << 1);
                for (int i = 0; i < size; i++) {
                    // Each byte becomes two lowercase hex digits, high nibble first, so 0x3A gives
                    // "3" then "a". The 16-byte digest therefore yields 32 characters.
                    builder.append("0123456789abcdef".charAt((bytes[i] & 0xf0) >>> 4));
                    builder.append("0123456789abcdef".charAt(bytes[i] & 0xf));
                }
                return builder.toString();
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static String getLanguage(Context context) {
        Resources resources = context.getResources();
        Locale locale = null;
        // Falls back to the default locale when the resources, the configuration or its locale is
        // null. A null context still throws.
        if (resources != null) {
            Configuration configuration = resources.getConfiguration();
            if (configuration != null) {
                locale = configuration.locale;
            }
            if (locale == null) {
                locale = Locale.getDefault();
            }
        } else {
            locale = Locale.getDefault();
        }
        return locale.getLanguage();
    }

    public static String getCountry(Context context) {
        Resources resources = context.getResources();
        Locale locale = null;
        if (resources != null) {
            Configuration configuration = resources.getConfiguration();
            if (configuration != null) {
                locale = configuration.locale;
            }
            if (locale == null) {
                locale = Locale.getDefault();
            }
        } else {
            // 取系统当前地区
            locale = Locale.getDefault();
        }
        // Uses the same fallback chain as getLanguage and returns the region code, which can be
        // empty.
        return locale.getCountry();
    }

    public static String getMccCode(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephonyManager.getSimOperator();
        // The first three characters of the SIM operator are the country code. An operator shorter
        // than three characters gives an empty string.
        if (operator != null && operator.length() >= 3) {
            // MCC^是移动用户所属国家代号，由3位数字组成（中国为460，MCC共有3位：0-2）。
            return operator.substring(0, 3);
        }
        return "";
    }

    public static String getMncCode(Context context) {
        if (context == null) {
            // Unlike getMccCode, a null context here returns null rather than an empty string.
            return null;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephonyManager.getSimOperator();
        // Takes the characters at index 3 and 4, so operator 46001 yields "01". Anything shorter
        // than five characters gives an empty string.
        if (operator != null && operator.length() >= 5) {
            // MNC^是移动网号，即移动运营商代号，由2-3位数字组成（3-5：0-1或3-4）。
            return operator.substring(3, 5);
        }
        return "";
    }

    public static String getScreenResolution(Context activity) {
        try {
            DisplayMetrics metric = new DisplayMetrics();
            WindowManager wm = (WindowManager) activity
                    .getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metric);
            int width = metric.widthPixels; // 屏幕宽度（像素）
            int height = metric.heightPixels; // 屏幕高度（像素）
            // Height comes first, so a 1080x2340 portrait screen reports "2340*1080". Any failure,
            // including a null context, returns "Unknown".
            return height + "*" + width;
        } catch (Exception e) {
        }
        return "Unknown";
    }

    @SuppressLint("NewApi")
    public static long getTotalMemoryBytes(Context context) {
        // From API 16 the ActivityManager reports total memory directly. Older releases fall back
        // to parsing /proc/meminfo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(
                    Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(outInfo);
            return outInfo.totalMem;
        }
        return getTotalMemory();
    }

    private static long getTotalMemory() {
        long res = 0;
        try {
            FileReader reader = new FileReader("/proc/meminfo");
            BufferedReader bf = new BufferedReader(reader, 8192);
            // Only the first line is read, and it is expected to split into exactly three tokens:
            // a label, a number and a unit. Any other shape, or any exception, leaves the result
            // at 0.
            String line = bf.readLine();
            String[] arr = line.split("\\s+");
            if (arr.length == 3) {
                // The kilobyte count is shifted left by 10 to get bytes, so 2048 kB becomes
                // 2097152.
                res = Integer.valueOf(arr[1]) << 10;
            }
            bf.close();
        } catch (Exception e) {

        }
        return res;
    }

    public static int bytesToMegabytes(long bytes) {
        // Divides by 1048576 and rounds to the nearest whole number, so 1572864 bytes, which is
        // 1.5 MB, gives 2.
        return Math.round((float) bytes / (1024 * 1024));
    }

    public static String getPackageName2(Context context) {
        // Builds a ComponentName from the context's own class and reads its package, which is the
        // package of the context.
        return new ComponentName(context, context.getClass()).getPackageName();
    }

    private static String androidIdCache = "";
    private static Object lock = new Object();

    public static String getAndroidId(Context context) {
        // Double-checked on the cache: the lock is taken only while nothing is cached. A null or
        // empty read leaves the cache empty, so the next call tries again.
        if (TextUtils.isEmpty(androidIdCache)) {
            synchronized (lock) {
                if (TextUtils.isEmpty(androidIdCache)) {
                    try {
                        String androidId = Settings.System.getString(
                                context.getContentResolver(), "android_id");
                        if (!TextUtils.isEmpty(androidId)) {
                            androidIdCache = androidId;
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        return androidIdCache;
    }

    public static String getDeviceBrand() {
        String result = null;
        // Prefers the ro.product.brand system property, then Build.MODEL, then the literal
        // "unknow" when both are empty.
        result = SystemProperties.get("ro.product.brand");
        if (TextUtils.isEmpty(result)) {
            result = Build.MODEL;
        }
        if (TextUtils.isEmpty(result)) {
            result = "unknow";
        }
        return result;
    }

    public static String getScreenDensity(Context context) {
        String density = "";
        try {
            // Turns the density float into text, so 2.75 becomes "2.75". Any failure, including a
            // null context, returns an empty string.
            density = new StringBuilder(String.valueOf(context.getResources().getDisplayMetrics().density)).toString();
        } catch (Exception e) {
        }
        return density;
    }
}
