/*
 * Singleton whose public fields (context, cacheKey, initialized) must be set before start does
 * anything. start claims the pulling flag under the instance lock and runs pull on a new thread.
 * pull builds the query url, fetches with retries, applies the result and records the time. The
 * flag is cleared in finally, so a pull that throws doesn't block later ones.
 */
package com.drarivik.cloudconfig.deepcloudconfig;

import android.content.Context;
import android.net.Uri;

import com.drarivik.cloudconfig.env.AppEnv;
import com.drarivik.cloudconfig.prefs.PrefsStore;
import com.drarivik.cloudconfig.provider.ConfigHolder2;
import com.drarivik.cloudconfig.util.DeviceInfo;
import com.drarivik.cloudconfig.util.HttpUtil;

/**
 * Pulls the config of this product from the cloud-config server (host from the setting
 * chargemaster.cloudconfig.host) on a background thread and hands it to ConfigUpdater. The time
 * of the last good pull is kept under cacheKey in the "cloudconfig" preferences.
 */
public final class PullCloudConfig {
    private static PullCloudConfig instance;
    public Context mContext;
    public String cacheKey;
    public String keyPrefix = "cloud_cfg_";
    public String keySuffix = "_pull_time";
    public boolean initialized;
    private boolean pulling;

    public static synchronized PullCloudConfig getInstance() {
        if (instance == null) {
            instance = new PullCloudConfig();
        }
        return instance;
    }

    String buildUrl() {
        // A system property of that name overrides the host; its default applies when it is unset.
        String host = System.getProperty("chargemaster.cloudconfig.host", "cloudconfig.example");
        // The stored version is read when the url is built, so after a reset the request carries
        // an empty version.
        return new Uri.Builder().scheme("http").encodedAuthority(host).path("/api/config")
                .appendQueryParameter("product", AppEnv.getProduct())
                .appendQueryParameter("channel", ConfigHolder2.getChannelId())
                .appendQueryParameter("apkversion", ConfigHolder2.getAppVersion())
                .appendQueryParameter("lan", DeviceInfo.getLanguage(mContext))
                .appendQueryParameter("mcc", DeviceInfo.getMccCode(mContext))
                .appendQueryParameter("version", ConfigStore.getInstance().getVersion())
                .build().toString();
    }

    public long getLastPullTime() {
        return PrefsStore.getInstance().getLong(cacheKey);
    }

    /**
     * Starts one pull unless one is running or start-up has not filled the fields yet.
     */
    public void start() {
        synchronized (this) {
            // The check and the set share one synchronized block, so two callers can't both start
            // a thread: an alarm and a locale change at the same moment give a single pull.
            if (!initialized || pulling) {
                return;
            }
            pulling = true;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    pull();
                } finally {
                    synchronized (PullCloudConfig.this) {
                        pulling = false;
                    }
                }
            }
        }, "cloud_config_pull").start();
    }

    void pull() {
        String result = HttpUtil.httpGetWithRetry(buildUrl(), 10000, 3);
        // A null result leaves the pull time unchanged, so CloudConfigUpdater tries again at its
        // next trigger. A response that applyConfig rejects still counts as a good pull and
        // updates the time.
        if (result != null) {
            ConfigUpdater.getInstance().applyConfig(result);
            PrefsStore.getInstance().putLong(cacheKey, Long.valueOf(System.currentTimeMillis()));
        }
    }
}
