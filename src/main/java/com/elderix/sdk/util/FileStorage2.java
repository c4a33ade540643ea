/*
 * Gives the SDK one shared storage object whose rootPath and basePath both come from StorageInfo's
 * private app folder. The static init creates it once under a lock from the application context,
 * and getInstance, getStorage and forContext all return that same instance. As an IdentityProvider
 * its name is the root path, and init refreshes both paths and returns whether the folder is
 * writable. Static helpers measure free space and folder size and compute the file MD5s that
 * FileUtil.isValid compares with asset checksums.
 */
package com.elderix.sdk.util;

import android.content.Context;
import android.os.StatFs;

import com.elderix.sdk.callback.IdentityProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;

/**
 * The SDK's file storage: one folder for downloaded assets and creatives. rootPath and basePath
 * both name it, ending with '/'. As an identity provider it names the storage and keeps the
 * identifiers handed to it.
 */
public class FileStorage2 implements IdentityProvider {

    /**
     * Created by the first init(Context) call and kept for the process.
     */
    private static FileStorage2 instance;

    public String rootPath;

    public String basePath;

    /**
     * Replaced wholesale by setIdentifiers with the list passed in.
     */
    private ArrayList<String> identifiers = new ArrayList<String>();

    /**
     * Leaves both paths null until init(Context, String) is called.
     */
    public FileStorage2() {
    }

    protected FileStorage2(Context context) {
        // init does not read appId, so null is passed.
        init(context, null);
    }

    @Override
    public String getName() {
        return this.rootPath;
    }

    @Override
    public boolean init(Context context, String appId) {
        StorageInfo info = StorageInfo.get(context);
        this.rootPath = info.path;
        this.basePath = this.rootPath;
        // The paths are set even when the folder is not writable; only the return value tells.
        return info.available;
    }

    @Override
    public void setIdentifiers(ArrayList<String> identifiers) {
        this.identifiers = identifiers;
    }

    public static synchronized FileStorage2 init(Context context) {
        if (instance == null) {
            // The application context is kept so the long-lived instance does not hold an
            // activity.
            instance = new FileStorage2(context.getApplicationContext());
        }
        return instance;
    }

    public static FileStorage2 getInstance(Context context) {
        return init(context);
    }

    public static FileStorage2 getStorage(Context context) {
        return init(context);
    }

    public static FileStorage2 forContext(Context context) {
        return init(context);
    }

    /**
     * The storage folder (or the given cache folder, when set) exists and can be written.
     */
    public static boolean isStorageReady(Context context, String cacheDir) {
        // A null or empty cacheDir falls back to the shared root path.
        File dir = new File(StringUtils.isEmpty(cacheDir) ? init(context).rootPath : cacheDir);
        return dir.isDirectory() && dir.canWrite();
    }

    public static long getFreeSpace(String path) {
        try {
            File file = new File(path);
            // Walks up to the nearest existing ancestor because StatFs needs an existing path;
            // e.g. a not-yet-created subfolder of basePath measures basePath's volume.
            while (file != null && !file.exists()) {
                file = file.getParentFile();
            }
            StatFs stat = new StatFs(file == null ? "/" : file.getPath());
            return stat.getAvailableBytes();
        } catch (Exception e) {
            return 0L;
        }
    }

    public static long getDirectorySize(String path) {
        long size = 0L;
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                // Recurses into subfolders, summing file lengths; a folder that can't be listed
                // adds 0.
                size += file.isDirectory() ? getDirectorySize(file.getPath()) : file.length();
            }
        }
        return size;
    }

    /**
     * Hex MD5 of the file, or null when it can't be read.
     */
    public static String computeChecksum(String path) {
        InputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            in = new FileInputStream(path);
            // Reads in 8 KB chunks so a large video is never held in memory at once.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                md.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // Each byte becomes two lowercase hex digits, giving 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // A missing or unreadable file gives null, which never equals a checksum in
            // FileUtil.isValid.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }

    public static String getFileMd5(String path) {
        return computeChecksum(path);
    }
}
