/*
 * Reads remote configuration values by section and key through a shared dependency holder, passing
 * the caller's default along.
 */
package com.dalnevex;

import com.drarivik.screensavershared.dependence.DependenceHolder;

/**
 * 用于读取云控配置项目
 */
public final class CloudConfigReader {

    public static int PollInterval = 15;

    /**
     * The module id that other parts read config under.
     */
    public static int FUNCTION_ID = ConfigModule.moduleId;

    public static String getString(String sec, String key, String defValue) {
        String ret = DependenceHolder.instance.getCloudString(sec, key, defValue);
        // A null string from the holder is replaced by the default, so this returns null only when
        // the default is null.
        return ret != null ? ret : defValue;
    }

    public static int getInt(String sec, String key, int defVal) {
        return DependenceHolder.instance.getCloudInt(sec, key, defVal);
    }

    /**
     * Unlike the other getters it takes no default, so the holder decides the fallback.
     */
    public static long getLong(String sec, String key) {
        return DependenceHolder.instance.getCloudLong(sec, key);
    }

    public static boolean getBoolean(String sec, String key, boolean defValue) {
        return DependenceHolder.instance.getCloudBoolean(sec, key, defValue);
    }
}
