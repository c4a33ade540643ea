/*
 * Keeps the config version in tag and schedules ConfigUpdateTask on MutualStateHolder's handler:
 * refresh posts one at once, runDelayTask one a day later. The static helpers give that task what
 * it needs. These are whether a day has passed since the saved update time, the cloud version
 * string, and the detail config parsed for a version, all read from the section ss_mutual_section.
 */
package com.drarivik.screensavershared.mutual;

import android.content.Context;

import com.drarivik.screensavershared.dependence.DependenceHolder;

/**
 * Keeps the version (tag) of the sister-app priority config in use and checks the cloud config
 * for a newer one at most once a day; listener gets each newer config.
 */
public final class ConfigHolder {
    private static final String SECTION = "ss_mutual_section";
    private static final String KEY_UPDATE_TIME = "tag_mutual_config_update_time";
    /**
     * 24 hours in milliseconds, 86,400,000.
     */
    private static final long UPDATE_INTERVAL = 24 * 60 * 60 * 1000L;

    private Context mContext;
    String tag;
    public ConfigListener listener;

    public ConfigHolder(Context context, String version) {
        this.mContext = context;
        this.tag = version;
    }

    /**
     * Checks again once the interval has passed.
     */
    public final void runDelayTask() {
        MutualStateHolder.getHandler().postDelayed(new ConfigUpdateTask(this), UPDATE_INTERVAL);
    }

    public final void refresh() {
        MutualStateHolder.getHandler().post(new ConfigUpdateTask(this));
    }

    static boolean isUpdateDue() {
        long last = DependenceHolder.instance.getLong(KEY_UPDATE_TIME, 0L);
        // A missing time reads as 0, so the first check is always due. Math.abs also makes a saved
        // time more than a day in the future count as due.
        return Math.abs(System.currentTimeMillis() - last) >= UPDATE_INTERVAL;
    }

    static void saveUpdateTime() {
        DependenceHolder.instance.putLong(KEY_UPDATE_TIME, System.currentTimeMillis());
    }

    /**
     * The version of the config the cloud offers, or "".
     */
    static String fetchCloudScreen() {
        return DependenceHolder.instance.getCloudString(SECTION, "version", "");
    }

    static ConfigInfo2 requestCloudConfig(String version) {
        return ConfigInfo2.parse(DependenceHolder.instance.getCloudString(SECTION, "detail", ""), version);
    }
}
