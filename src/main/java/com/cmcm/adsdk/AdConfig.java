/*
 * Static holder for the mediation SDK's settings. init stores the context, app id and channel and
 * sets up RequestConfigLoader with that context; start hands over to the loader. The default
 * config and ad type are plain static values that callers set and read. Every field stays null
 * until written, so the getters return null before their setter or init has run.
 */
package com.cmcm.adsdk;

import android.content.Context;

import com.cmcm.adsdk.requestconfig.RequestConfigLoader;

/**
 * Entry of the mediation SDK: keeps the app id, channel and default config, and starts the config
 * loader.
 */
public final class AdConfig {
    private static Context context;
    private static String appId;
    private static String channelId;
    private static String defaultConfig;
    private static String defaultAdType;

    /**
     * The config JSON used until the first server reply is stored.
     */
    public static void setDefaultConfig(String json) {
        defaultConfig = json;
    }

    public static String getDefaultConfig() {
        return defaultConfig;
    }

    public static void init(Context ctx, String id, String channel) {
        // Keeps the application context when there is one, so a passed Activity is not held by a
        // static field.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        appId = id;
        channelId = channel;
        RequestConfigLoader.getInstance().init(context);
    }

    /**
     * Loads the stored config, asks the server for a new one and schedules the daily refresh.
     */
    public static void start() {
        RequestConfigLoader.getInstance().start();
    }

    public static void setDefaultAdType(String type) {
        defaultAdType = type;
    }

    public static String getDefaultAdType() {
        return defaultAdType;
    }

    /**
     * Cache time in ms for a source; 0 means the loader's own default.
     */
    public static long getCacheTime(String type) {
        // Returns 0 for every type, whatever the argument.
        return 0L;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getChannelId() {
        return channelId;
    }
}
