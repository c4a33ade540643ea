/*
 * Disk cache that stores each value in a file named by the MD5 hex of its UTF-8 key, inside two
 * hidden folders under external storage. getInstance builds the singleton lazily and schedules one
 * expiry sweep of the image folder. put chooses the folder by the value's type, while get chooses
 * it by the key, so a Serializable value is only read back if its key is a Type name or a
 * DetailHolder common key.
 */
package com.drarivik.launcher.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.drarivik.launcher.DeviceUtils;
import com.drarivik.launcher.MainHandler;
import com.drarivik.launcher.wallpaper.DetailHolder;
import com.ixvatra.security.AppContext;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public final class KFileCacheManager {
    private static KFileCacheManager instance = null;
    /**
     * Both folders stay null when neither storage path is found, which makes isCacheReady false
     * and turns every get and put into a no-op.
     */
    private File dataDir = null;
    // 7 days
    long cacheExpiryMs = 604800000;
    /**
     * Package-private so ExpiredFileCleaner can scan it.
     */
    File imageDir = null;

    /**
     * Tries the primary external storage path first and falls back to the secondary one.
     */
    private KFileCacheManager() {
        String root = DeviceUtils.getPrimaryExternalStoragePath(AppContext.getContext());
        if (TextUtils.isEmpty(root)) {
            root = DeviceUtils.getSecondaryExternalStoragePath(AppContext.getContext());
        }
        if (!TextUtils.isEmpty(root)) {
            String prefix = root + File.separator;
            String base = prefix + "ChargeMaster";
            this.dataDir = new File(base + "/.data");
            this.imageDir = new File(base + "/.image");
        }
        if (isCacheReady()) {
            if (!this.dataDir.exists()) {
                this.dataDir.mkdirs();
            }
            if (!this.imageDir.exists()) {
                this.imageDir.mkdirs();
            }
        }
    }

    public static synchronized KFileCacheManager getInstance() {
        KFileCacheManager kFileCacheManager;
        synchronized (KFileCacheManager.class) {
            if (instance == null) {
                instance = new KFileCacheManager();
                // The cleaner is posted only when the instance is first created, so the sweep runs
                // once per process, not on every call.
                MainHandler.post(4, new ExpiredFileCleaner(instance));
            }
            kFileCacheManager = instance;
        }
        return kFileCacheManager;
    }

    /**
     * Checks in order and stops at the first failure: each folder is created if missing and must
     * end up a directory, so a plain file at either path makes this false.
     */
    private boolean isCacheReady() {
        return this.dataDir != null && (this.dataDir.exists() || this.dataDir.mkdirs()) && this.dataDir.isDirectory() && this.imageDir != null && (this.imageDir.exists() || this.imageDir.mkdirs()) && this.imageDir.isDirectory();
    }

    public final Object get(String key) {
        if (!TextUtils.isEmpty(key) && isCacheReady()) {
            String md5;
            try {
                md5 = DeviceUtils.md5Hex(key.getBytes("utf-8"));
            } catch (UnsupportedEncodingException e2) {
                e2.printStackTrace();
                return null;
            }
            // A key counts as an object key if it exactly equals an enum constant name, such as
            // "Aqi"; otherwise DetailHolder decides, and any other key is looked up as an image.
            boolean isObject = false;
            for (Type type : Type.values()) {
                if (type.name().equals(key)) {
                    isObject = true;
                    break;
                }
            }
            if (!isObject) {
                isObject = DetailHolder.isCommonKey(key);
            }
            if (isObject) {
                return DeviceUtils.loadObject(new File(this.dataDir, md5));
            }
            // A missing file gives null; a decode that runs out of memory empties the in-memory
            // cache and also returns null.
            try {
                File file = new File(this.imageDir, md5);
                if (file.exists()) {
                    return BitmapFactory.decodeFile(file.getAbsolutePath());
                }
            } catch (OutOfMemoryError e) {
                MemoryCache.getInstance().clear();
            }
        }
        return null;
    }

    /**
     * Returns true only after a successful write; empty input, an unready cache, a recycled Bitmap
     * or a value of any other type gives false.
     */
    public final boolean put(String key, Object value) {
        if (!TextUtils.isEmpty(key) && value != null && isCacheReady()) {
            try {
                String md5 = DeviceUtils.md5Hex(key.getBytes("utf-8"));
                if (value instanceof Serializable) {
                    return DeviceUtils.saveObject((Serializable) value, new File(this.dataDir, md5));
                } else if ((value instanceof Bitmap) && !((Bitmap) value).isRecycled()) {
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(new File(this.imageDir, md5));
                        // PNG is lossless, so the quality argument has no effect; the stream is
                        // closed whatever compress returns, and close failures are ignored.
                        boolean compress = ((Bitmap) value).compress(Bitmap.CompressFormat.PNG, 100, fos);
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                            }
                        }
                        return compress;
                    } catch (FileNotFoundException e2) {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e3) {
                            }
                        }
                    } catch (IllegalStateException e4) {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e5) {
                            }
                        }
                    } catch (Throwable th) {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e6) {
                            }
                        }
                        throw th;
                    }
                }
            } catch (UnsupportedEncodingException e7) {
                e7.printStackTrace();
            }
        }
        return false;
    }

    /**
     * get compares keys against name(), so renaming a constant changes which stored files are read
     * as objects.
     */
    public enum Type {
        WeatherData,
        WeatherHourData,
        Sunshine,
        AllWeatherData,
        AllWeatherDataV2,
        Aqi,
        LocationData
    }
}
