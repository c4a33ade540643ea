/*
 * Lazily created singleton whose onTrigger gates PullCloudConfig.start: nothing happens before the
 * puller is initialized, and afterwards a pull starts only once the interval has passed.
 */
package com.drarivik.cloudconfig.deepcloudconfig;

import com.dalnevex.CloudConfigReader;

/**
 * Run by the 4-hour alarm and on power connection: pulls again once the poll interval (minutes)
 * has passed since the last good pull.
 */
public final class CloudConfigUpdater {
    private static CloudConfigUpdater instance;

    public static synchronized CloudConfigUpdater getInstance() {
        if (instance == null) {
            instance = new CloudConfigUpdater();
        }
        return instance;
    }

    public void onTrigger() {
        PullCloudConfig pull = PullCloudConfig.getInstance();
        if (!pull.initialized) {
            return;
        }
        // PollInterval is in minutes, so 240 means a pull once 240 * 60000 = 14,400,000 ms have
        // passed.
        if (System.currentTimeMillis() - pull.getLastPullTime() >= CloudConfigReader.PollInterval * 60000L) {
            pull.start();
        }
    }
}
