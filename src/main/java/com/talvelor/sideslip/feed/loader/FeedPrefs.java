/*
 * Reads and writes a few feed settings in one SharedPreferences file that is opened lazily and
 * then kept in a static field. Every public method first calls ensurePrefs, directly or through
 * getBoolean, so callers need no setup step. Reads return fixed defaults when a key is absent, and
 * writes go through commitEditor.
 */
package com.talvelor.sideslip.feed.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * 存储OGCFeed相关的Preference的帮助类
 */
public final class FeedPrefs {
    private static SharedPreferences sharedPrefs = null;
    private static String lastAutoUpdateTimeKey = "last_auto_update_time";
    private static String exploreMoreFlagKey = "explor_emore_flag";
    private static String showNewFeedKey = "show_new_feed";

    /**
     * The first Context passed fixes the file: package name plus "_ogcfeed", in private mode.
     * Later calls reuse the cached instance, whatever Context they pass.
     */
    private static void ensurePrefs(Context context) {
        if (sharedPrefs == null) {
            sharedPrefs = context.getSharedPreferences(
                    context.getPackageName() + "_ogcfeed", Context.MODE_PRIVATE);
        }
    }

    private static boolean getBoolean(Context context, String key, boolean defValue) {
        ensurePrefs(context);
        return sharedPrefs.getBoolean(key, defValue);
    }

    private static void commitEditor(SharedPreferences.Editor editor) {
        // apply writes to disk asynchronously and exists only from Gingerbread on; older releases
        // fall back to the synchronous commit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    public static long getLastAutoUpdateTime(Context context) {
        String key = lastAutoUpdateTimeKey;
        ensurePrefs(context);
        // A result of -1 means no auto-update time has been stored.
        return sharedPrefs.getLong(key, -1);
    }

    public static void disableExploreMoreFlag(Context context) {
        String key = exploreMoreFlagKey;
        ensurePrefs(context);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean(key, false);
        commitEditor(editor);
    }

    public static boolean isExploreMoreFlagSet(Context context) {
        // An absent key reads as true, so the flag counts as set until disableExploreMoreFlag
        // stores false.
        return getBoolean(context, exploreMoreFlagKey, true);
    }

    public static boolean isShowNewFeed(Context context) {
        // An absent key reads as false.
        return getBoolean(context, showNewFeedKey, false);
    }

    public static void resetPrevRefreshPos(Context context) {
        ensurePrefs(context);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        // The key is a literal here rather than one of the static key fields.
        editor.putInt("feed_prev_refresh_item_pos", -1);
        commitEditor(editor);
    }
}
