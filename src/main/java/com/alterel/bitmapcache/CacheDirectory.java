/*
 * Picks and creates a directory for an on-disk cache and returns its path, or null when it could
 * not be made. When external storage reports mounted, the path goes under the app's external files
 * directory, falling back to a cacheDirName folder at the storage root. Otherwise it goes under
 * the app's internal files directory. Both static fields should be set first, since the internal
 * branch calls appContext directly and cacheDirName forms the fallback path.
 */
package com.alterel.bitmapcache;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public final class CacheDirectory {
    public static String cacheDirName;
    public static Context appContext;
    
    static String ensureCacheFile(String cacheFileDir, String fileName) {
        String cacheFilePath = null;
        File fileDir = null;
        String externalFilesDir = null;
        if ("mounted".equals(Environment.getExternalStorageState())) {
        	// has external sdcard
        	externalFilesDir = CacheDirectory.getExternalCacheDir();
        	Log.e("project", "extsdcard==" + externalFilesDir);
            if (null != externalFilesDir) {
                cacheFilePath = externalFilesDir + cacheFileDir;
                fileDir = new File(cacheFilePath);
                // If the path is missing or is a plain file, delete clears anything in the way and
                // mkdirs creates the directory. The next check nulls the path if it is still not a
                // directory.
                if (!fileDir.exists() || fileDir.isFile()) {
                	fileDir.delete();
                	fileDir.mkdirs();
                }
                if (!fileDir.exists() || !fileDir.isDirectory()) {
                	cacheFilePath = null;
                }
            }
        } else {
        	// no external sdcard
        	cacheFilePath = CacheDirectory.appContext.getFilesDir() + cacheFileDir;
        }

        // The directory is created here if it does not exist yet, as on the internal branch. The
        // marker file named fileName (".nomedia" from ImageCacheManager) is created only when this
        // step makes the directory, so an existing directory gets no new file.
        if (!TextUtils.isEmpty(cacheFilePath)) {
            try {
                File dir = new File(cacheFilePath);
                if (!dir.exists()) {
                    boolean dirSuccess = dir.mkdirs();
                    if (dirSuccess) {
                        File file2 = new File(cacheFilePath, fileName);
                        if (!file2.exists()) {
                            file2.createNewFile();
                        }
                    } else {
                    	cacheFilePath = null;
                    }
                }
            } catch (IOException e) {
            	// A failure to create the marker file discards the whole path.
            	cacheFilePath = null;
            }
        }
        return cacheFilePath;
    }

    /**
     * Prefers the app-specific external directory if it exists; otherwise it builds a path of
     * cacheDirName at the external storage root. mkdirs makes sure the chosen directory exists,
     * and exceptions from that step are printed rather than thrown.
     */
    private static String getExternalCacheDir() {
        File dir = null;
        try {
            dir = CacheDirectory.getAppExternalFilesDir();
        } catch (NullPointerException e) {
            dir = null;
        }

        String dest = null;
        if (dir != null && dir.exists()) {
            dest = dir.getAbsolutePath();
        }

        try {
            if (dest == null) {
                if (Environment.getExternalStorageDirectory() != null) {
                    dest = new File(Environment.getExternalStorageDirectory(),
                            CacheDirectory.cacheDirName).getAbsolutePath();
                }
            }
            File tempFileDir = new File(dest + "/");
            tempFileDir.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dest;
    }

    /**
     * Turns a NullPointerException (for instance from an unset appContext), a SecurityException or
     * an ArrayIndexOutOfBoundsException into null, so callers only ever see a missing directory.
     */
    private static File getAppExternalFilesDir() {
        File returnFile = null;
        try {
            returnFile = CacheDirectory.appContext.getExternalFilesDir(null);
        } catch (NullPointerException e) {
            returnFile = null;
        } catch (SecurityException ee) {
            returnFile = null;
        } catch (ArrayIndexOutOfBoundsException eee) {
            returnFile = null;
        }

        return returnFile;
    }
}
