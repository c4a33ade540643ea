/*
 * Supplies file locations, saved-version access and version comparison for the whitelist update,
 * and installs a downloaded file. Both files live in the app's files directory:
 * whiteNotification.tmp receives downloads and whiteNotification.json is the installed list. The
 * version field carries the cloud version from WhiteListUpdateTask to applyDownloadedFile.
 */
package com.alterel.notification;

import android.text.TextUtils;
import android.util.Log;

import com.alterel.AppInitializer;
import com.alterel.util.FileUtils;
import com.alterel.util.Md5Utils;
import com.dalnevex.ModuleCloudConfig;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;

import java.io.File;

public class WhiteListUpdater {
    static final String TAG = WhiteListUpdater.class.getSimpleName();
    private static WhiteListUpdater instance;
    String version;

    /**
     * Returns 1, 0 or -1. Two empty strings are equal, an empty new version is older, and an empty
     * saved version is newer. Otherwise both are parsed as longs, so "10" is newer than "9", and a
     * non-numeric value throws NumberFormatException.
     */
    static int compareVersions(String newVersion, String savedVersion) {
        int i = -1;
        if (!TextUtils.isEmpty(newVersion) || !TextUtils.isEmpty(savedVersion)) {
            if (TextUtils.isEmpty(newVersion)) {
                return i;
            }
            if (TextUtils.isEmpty(savedVersion)) {
                return 1;
            }
            long parseLong = Long.parseLong(newVersion);
            long parseLong2 = Long.parseLong(savedVersion);
            if (parseLong > parseLong2) {
                return 1;
            }
            if (parseLong < parseLong2) {
                return i;
            }
        }
        return 0;
    }

    public static synchronized WhiteListUpdater getInstance() {
        WhiteListUpdater whiteListUpdater;
        synchronized (WhiteListUpdater.class) {
            if (instance == null) {
                instance = new WhiteListUpdater();
            }
            whiteListUpdater = instance;
        }
        return whiteListUpdater;
    }

    public static String getSavedVersion() {
        return ScreenSaverPrefs.getInstance(AppInitializer.getContext()).getString("notification_white_version", "");
    }

    static String getTempFilePath() {
        return getFilePath("whiteNotification.tmp");
    }

    public static String getJsonFilePath() {
        return getFilePath("whiteNotification.json");
    }

    static String getFilePath(String str) {
        return new File(AppInitializer.getContext().getFilesDir(), str).getAbsolutePath();
    }

    // Installs the downloaded list when its MD5 matches the cloud value, then reloads the cache
    static void applyDownloadedFile(WhiteListUpdater updater) {
        // The MD5 check is an exact string match against Md5Utils output. If it fails, or the copy
        // returns nonzero, the saved version stays unchanged and the temporary file remains, so a
        // later run with the same cloud version downloads again.
        if (ModuleCloudConfig.getString("cloud_notification_clean_unit", "cloud_notification_white_md5", "")
                .equals(Md5Utils.fileMd5(new File(getFilePath("whiteNotification.tmp"))))) {
            int copyFile = FileUtils.copyFile(getFilePath("whiteNotification.tmp"), getFilePath("whiteNotification.json"));
            Log.i(TAG, "resultCode=" + copyFile);
            if (copyFile == 0) {
                String str = updater.version;
                ScreenSaverPrefs.getInstance(AppInitializer.getContext()).putString("notification_white_version", str);
                File file = new File(getFilePath("whiteNotification.tmp"));
                if (file.exists()) {
                    file.delete();
                }
                WhiteListCache whiteListCache = WhiteListManager.getInstance().cache;
                // Cleared and reloaded under the lock that WhiteListCache.getPackages uses, so a
                // reader does not see a half-filled list.
                synchronized (whiteListCache.packages) {
                    whiteListCache.packages.clear();
                    WhiteListManager.getInstance();
                    whiteListCache.packages.addAll(WhiteListManager.readWhiteListFile());
                }
            }
        }
    }
}
