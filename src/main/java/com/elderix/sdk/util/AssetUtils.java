/*
 * Answers, for a campaign's image, video and remote-file assets, whether each is stored and valid,
 * how large it is, and whether a whole asset map is ready or must be filtered out by type. Every
 * helper dispatches on the concrete asset class; any other Asset kind has no file name, checksum
 * or size, so it counts as not stored with size 0. Files are looked up at FileStorage2's basePath
 * plus the asset's file name and checked with FileUtil.isValid against the asset's md5.
 */
package com.elderix.sdk.util;

import android.content.Context;

import com.elderix.sdk.model.asset.Asset;
import com.elderix.sdk.model.asset.AssetType;
import com.elderix.sdk.model.asset.ImageAsset;
import com.elderix.sdk.model.asset.RemoteFileAsset;
import com.elderix.sdk.model.asset.VideoAsset;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Where a campaign's downloadable assets stand: stored in the SDK storage under their file name
 * (status 4) or not yet (status 0).
 */
public final class AssetUtils {

    /**
     * Status getStatus returns when the file is present and matches its checksum; the only other
     * status is 0.
     */
    public static final int STORED = 4;

    /**
     * File name under the storage folder for the three downloadable kinds; null for any other
     * kind, which makes getStatus report 0.
     */
    private static String fileNameOf(Asset asset) {
        if (asset instanceof ImageAsset) {
            return ((ImageAsset) asset).fileName;
        } else if (asset instanceof VideoAsset) {
            return ((VideoAsset) asset).fileName;
        } else if (asset instanceof RemoteFileAsset) {
            return ((RemoteFileAsset) asset).fileName;
        }
        return null;
    }

    /**
     * Expected MD5 of the file; null or empty makes FileUtil.isValid skip the checksum, so
     * existence alone counts.
     */
    private static String md5Of(Asset asset) {
        if (asset instanceof ImageAsset) {
            return ((ImageAsset) asset).md5;
        } else if (asset instanceof VideoAsset) {
            return ((VideoAsset) asset).md5;
        } else if (asset instanceof RemoteFileAsset) {
            return ((RemoteFileAsset) asset).md5;
        }
        return null;
    }

    /**
     * The size the campaign declares for the asset.
     */
    public static long getFileSize(Asset asset) {
        if (asset instanceof ImageAsset) {
            return ((ImageAsset) asset).size;
        } else if (asset instanceof VideoAsset) {
            return ((VideoAsset) asset).size;
        } else if (asset instanceof RemoteFileAsset) {
            return ((RemoteFileAsset) asset).size;
        }
        return 0L;
    }

    /**
     * The declared size, or the stored file's length when none is declared.
     */
    public static long getSize(Context context, Asset asset) {
        long size = getFileSize(asset);
        // A declared size of 0 or less means none was given; e.g. size 0 with file name a.png
        // reads the length of basePath + "a.png", which is 0 when that file is missing.
        if (size <= 0) {
            String name = fileNameOf(asset);
            if (name != null) {
                size = new File(FileStorage2.getInstance(context).basePath + name).length();
            }
        }
        return size;
    }

    /**
     * Returns STORED only when the file exists and, if an md5 is given, matches it; this reads and
     * hashes the whole file on every call.
     */
    public static int getStatus(Context context, Asset asset) {
        String name = fileNameOf(asset);
        if (name != null && FileUtil.isValid(FileStorage2.getInstance(context).basePath + name, md5Of(asset))) {
            return STORED;
        }
        return 0;
    }

    /**
     * Every asset that needs a download is stored.
     */
    public static boolean allAssetsReady(Context context, Map assets) {
        // A missing map counts as not ready.
        if (assets == null) {
            return false;
        }
        for (Object asset : assets.values()) {
            // Assets needing no download are skipped; e.g. one video needing download whose file
            // is absent gives false, while an empty map gives true.
            if (((Asset) asset).needsDownload() && getStatus(context, (Asset) asset) != STORED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same result as allAssetsReady.
     */
    public static boolean hasAssets(Context context, Map assets) {
        return allAssetsReady(context, assets);
    }

    /**
     * An asset of a type outside the allowed ones filters the campaign out.
     */
    public static boolean isAssetFiltered(Map assets, List<AssetType> allowedTypes) {
        // Without a map or an allowed-type list nothing is filtered.
        if (assets == null || allowedTypes == null) {
            return false;
        }
        for (Object asset : assets.values()) {
            // Only assets needing a download are checked against the allowed types.
            if (((Asset) asset).needsDownload() && !allowedTypes.contains(((Asset) asset).type)) {
                return true;
            }
        }
        return false;
    }
}
