/*
 * Compares the cloud whitelist version with the saved one. When the cloud version is newer, it
 * starts a download to the temporary file and hands WhiteListDownloadCallback the updater for the
 * install step.
 */
package com.alterel.notification;

import com.alterel.download.DownloadTask;
import com.dalnevex.ModuleCloudConfig;

public final class WhiteListUpdateTask implements Runnable {
    private WhiteListUpdater manager;

    public WhiteListUpdateTask(WhiteListUpdater whiteListManager) {
        manager = whiteListManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Stored on the shared updater before comparing, because applyDownloadedFile saves this
        // value as the new version after a successful install.
        manager.version = ModuleCloudConfig.getString("cloud_notification_clean_unit", "cloud_notification_white_version", "");
        String savedVersion = WhiteListUpdater.getSavedVersion();
        if (WhiteListUpdater.compareVersions(manager.version, savedVersion) > 0) {
            WhiteListUpdater whiteListUpdater = manager;
            DownloadTask downloadTask = new DownloadTask();
            String string = ModuleCloudConfig.getString("cloud_notification_clean_unit", "cloud_notification_white_url", "");
            String tempFilePath = WhiteListUpdater.getTempFilePath();
            downloadTask.download(string, tempFilePath, new WhiteListDownloadCallback(whiteListUpdater, tempFilePath));
        }
    }
}
