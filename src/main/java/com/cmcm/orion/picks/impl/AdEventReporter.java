/*
 * Static helpers with no shared state. report adapts SDK events to AdReportSender's query format.
 * The key helpers all delegate to toKey, so a value stored under a key from one of them can be
 * read with any other. The file, space, screen and view helpers each take everything they need as
 * arguments.
 */
package com.cmcm.orion.picks.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.PowerManager;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.View;

import com.cmcm.orion.adsdk.Const;
import com.cmcm.orion.picks.api.AdReportSender;
import com.cmcm.orion.picks.util.AdItem;
import com.talvelor.util.Md5Utils;

import java.io.Closeable;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Helpers shared by Orion's brand and VAST code: event reports, cache keys, file IO, view
 * visibility and bitmaps.
 */
public final class AdEventReporter {

    /**
     * Reports an SDK event with its error code and time to the ad server.
     */
    public static void report(Const.Event event, AdItem ad, String posId, int errorCode, long time,
                              Map<String, String> extras) {
        // Copies extras so the caller's map is not changed; error and time then overwrite any
        // entries with the same names, and the event name is lower-cased, so a constant named
        // CLICK would be sent as "click".
        Map<String, String> params = extras != null ? new HashMap<>(extras) : new HashMap<String, String>();
        params.put("error", String.valueOf(errorCode));
        params.put("time", String.valueOf(time));
        AdReportSender.report(event.name().toLowerCase(), ad, posId, "", params);
    }

    /**
     * The cache key of a url or id: its MD5 in hex. Every key helper gives the same key, so a
     * value saved under one is found under another.
     */
    public static String toKey(String value) {
        // A null value gives the empty key, which isValid rejects.
        return value != null ? Md5Utils.md5(value) : "";
    }

    public static String shortKey(String value) {
        return toKey(value);
    }

    public static String normalize(String value) {
        return toKey(value);
    }

    public static String encodeKey(String value) {
        return toKey(value);
    }

    public static String buildKey(String value) {
        return toKey(value);
    }

    public static String formatKey(String value) {
        return toKey(value);
    }

    public static String getCacheKey(String value) {
        return toKey(value);
    }

    public static boolean isValid(String key) {
        return !TextUtils.isEmpty(key);
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }

    public static void copyStream(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buffer = new byte[8192];
        // Copies in 8 KB chunks until end of stream; neither stream is closed, so the caller owns
        // both.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        out.flush();
    }

    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // Directories are emptied first, because delete() fails on a non-empty directory; the
        // return value reflects only the deletion of file itself, so a child that could not be
        // deleted shows up here as false.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static long getFreeSpace(File dir) {
        return dir != null ? dir.getFreeSpace() : 0;
    }

    public static long getAvailableSpace(File dir) {
        try {
            StatFs stat = new StatFs(dir.getPath());
            // Bytes available to this app, computed as available blocks times block size; if
            // StatFs throws, getUsableSpace is used instead.
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (Exception e) {
            return dir.getUsableSpace();
        }
    }

    public static boolean isScreenOn(Context context) {
        PowerManager pm = context != null ? (PowerManager) context.getSystemService(Context.POWER_SERVICE) : null;
        // isInteractive is true when the device is ready for user interaction, which includes the
        // screen being on; a null context gives false.
        return pm != null && pm.isInteractive();
    }

    /**
     * True when the view is shown and at least percent of its area is on screen.
     */
    public static boolean isViewVisible(Context context, View view, int percent) {
        if (view == null || !view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        long visible = (long) rect.width() * rect.height();
        // Compared in longs with no division, so nothing overflows or rounds: a 200x100 view with
        // 200x60 on screen gives 12000*100 = 1,200,000 against 50*20000 = 1,000,000 at percent 50,
        // so it counts as visible.
        return visible * 100 >= (long) percent * view.getWidth() * view.getHeight();
    }

    public static boolean isVisible(Context context, View view, int percent) {
        return isViewVisible(context, view, percent);
    }

    public static Bitmap toBitmap(Bitmap bitmap) {
        return bitmap;
    }

    /**
     * Covers are kept at most 1080 px wide.
     */
    public static Bitmap processCoverBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() <= 1080) {
            return bitmap;
        }
        // Keeps the aspect ratio: a 2160x1440 bitmap becomes 1080x720, and the integer division
        // truncates any fraction.
        int height = bitmap.getHeight() * 1080 / bitmap.getWidth();
        return Bitmap.createScaledBitmap(bitmap, 1080, height, true);
    }
}
