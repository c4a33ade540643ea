/*
 * Reads remote settings from a deep config cache, with every read scoped to this module's id and
 * the caller's default passed through.
 */
package com.dalnevex;

import com.drarivik.cloudconfig.deepcloudconfig.DeepConfigCache;

public final class ModuleCloudConfig {

    public static int getInt(String group, String key, int defValue) {
        // The id is read on each call, so a change to ConfigModule.moduleId applies from the next
        // read.
        return DeepConfigCache.getInt(Integer.valueOf(ConfigModule.moduleId), group, key, defValue);
    }

    public static long getLong(String group, String key, long defValue) {
        return DeepConfigCache.getLong(Integer.valueOf(ConfigModule.moduleId), group, key, defValue);
    }

    public static String getString(String group, String key, String defValue) {
        return DeepConfigCache.getString(Integer.valueOf(ConfigModule.moduleId), group, key, defValue);
    }

    public static boolean getBoolean(String group, String key, boolean defValue) {
        return DeepConfigCache.getBoolean(Integer.valueOf(ConfigModule.moduleId), group, key, defValue);
    }
}
