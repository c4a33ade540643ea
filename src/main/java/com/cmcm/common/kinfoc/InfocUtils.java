/*
 * parseLongOrZero turns any unparsable text into 0; flushCache uses it to read the cache time from
 * file names. syncAssetFile makes a target path hold a copy of an asset. An existing file with the
 * same MD5 as the asset stream is left alone. A file that differs, or a directory at that path, is
 * deleted and the asset is written anew.
 */
package com.cmcm.common.kinfoc;

import android.content.Context;
import android.content.res.AssetManager;

import com.alterel.util.Md5Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class InfocUtils {
    public static long parseLongOrZero(String v) {
        try {
            long r = Long.parseLong(v);
            return r;
        } catch (Exception e) {
            // For example, "abc", an empty string or null all yield 0.
            return 0L;
        }
    }

    public static boolean syncAssetFile(Context c, String asset, String target) {
        try {
            if (c == null || target == null) {
                return false;
            }
            AssetManager am = c.getAssets();
            File f = new File(target);
            boolean assetsSynced = false;
            if (f.exists()) {
                if (f.isFile()) {
                    String oneMd5 = Md5Utils.fileMd5(f);
                    InputStream is = null;
                    try {
                        is = am.open(asset);
                    } catch (IOException e) {
                        // missing asset leaves the stream null
                    }
                    if (oneMd5.equals(Md5Utils.streamMd5(is))) {
                        assetsSynced = true;
                    }
                    if (is != null) {
                        is.close();
                    }
                    if (!assetsSynced) {
                        f.delete();
                    }
                } else {
                    // A directory at the target path is removed so the asset can be written there
                    // as a file.
                    FileUtils.deleteDirectory(target);
                }
            }
            if (!assetsSynced) {
                InputStream is2 = null;
                try {
                    is2 = am.open(asset);
                } catch (IOException e2) {
                    // missing asset leaves the stream null
                }
                IoUtils.writeStream(target, is2);
                is2.close();
            }
            // Returns true once the target matches or has been rewritten; any exception along the
            // way returns false.
            return true;
        } catch (Exception e3) {
            return false;
        }
    }
}
