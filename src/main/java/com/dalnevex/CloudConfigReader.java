package com.dalnevex;

import com.drarivik.screensavershared.dependence.DependenceHolder;

/**
 * 用于读取云控配置项目
 */
public final class CloudConfigReader {

    public static int PollInterval = 15;

    /**
     * Falls back to defValue when the stored value is null, so callers get null only if they pass
     * null as defValue.
     */
    public static String getString(String sec, String key, String defValue) {
        String ret = DependenceHolder.instance.getString(sec, key, defValue);
        return ret != null ? ret : defValue;
    }

    public static int getInt(String sec, String key, int defVal) {
        return DependenceHolder.instance.getInt(sec, key, defVal);
    }

    public static long getLong(String sec, String key) {
        return DependenceHolder.instance.getLong(sec, key);
    }

    public static boolean getBoolean(String sec, String key, boolean defValue) {
        return DependenceHolder.instance.getBoolean(sec, key, defValue);
    }
}
