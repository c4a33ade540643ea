/*
 * Creates the app's webviewCache.db when it is missing and reports whether that attempt failed.
 */
package com.drarivik.ss5.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public final class WebViewCacheUtil {

    /**
     * webviewCache.db不存在时尝试创建
     * @param context
     * @return true 如果之前不存在且未能打开数据库
     */
    public static final boolean ensureWebViewCacheDb(Context context) {
        // The path is built by hand under /data/data, while creation below goes through
        // openOrCreateDatabase in the context's databases folder.
        String webviewCacheFilePath = "/data/data/" + context.getPackageName() + "/databases/webviewCache.db";
        final File webviewCacheFile = new File(webviewCacheFilePath);
        if (!webviewCacheFile.exists()) {
            SQLiteDatabase webviewCacheDb = null;
            try {
                webviewCacheDb = context.openOrCreateDatabase("webviewCache.db", Context.MODE_PRIVATE, null);
                // Opening creates the file, so the handle is closed at once and false signals
                // success.
                if (webviewCacheDb != null) {
                    webviewCacheDb.close();
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (webviewCacheDb != null) {
                    webviewCacheDb.close();
                }
            }

            // Reached only when the file was missing and the open either threw or returned null.
            return true;
        }

        return false;
    }

}
