/*
 * Reads text from the app's assets and derives a numeric channel id from them. The id is looked up
 * first in the static cache, then in the stored preference, then in the first line of the asset
 * named cn. A value found later is written back to the earlier stages, so later calls stop sooner.
 */
package com.alterel.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.alterel.AppInitializer;
import com.alterel.common.StreamUtils;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class AssetUtils {
    /**
     * Cached channel id, where 0 means not loaded yet.
     */
    private static int channelId;

    static {
        channelId = 0;
    }

    public static synchronized int getChannelId(Context context) {
        int intValue = channelId;
        // A cached 0 or 200001 is not final and starts the lookup again; any other value is
        // returned at once.
        if (intValue == 0 || 200001 == intValue) {
            ScreenSaverPrefs instance = ScreenSaverPrefs.getInstance(context);
            if (instance != null) {
                // A non-zero stored value wins over the asset. If the store exists but holds 0,
                // intValue becomes 0, so a cached 200001 is returned as 0 when the asset is also
                // empty.
                intValue = instance.getInt("appChannelId", 0);
                if (intValue != 0) {
                    channelId = intValue;
                    return intValue;
                }
            }
            String asset = readAssetLine("cn", context);
            if (!TextUtils.isEmpty(asset)) {
                // A non-numeric line makes Integer.valueOf throw NumberFormatException out of this
                // method.
                intValue = Integer.valueOf(asset);
                channelId = intValue;
                if (instance != null) {
                    instance.putInt("appChannelId", intValue);
                }
            }
        }
        return intValue;
    }

    private static String readAssetLine(String fileName, Context context) {
        String readLine = null;
        if (context != null) {
            AssetManager assets = context.getAssets();
            BufferedReader bufferedReader = null;
            InputStreamReader inputStreamReader = null;
            InputStream inputStream = null;
            try {
                inputStream = assets.open(fileName);
                if (inputStream != null) {
                    inputStreamReader = new InputStreamReader(inputStream);
                    bufferedReader = new BufferedReader(inputStreamReader);
                    // Only the first line is read and trimmed. An empty asset yields null, and a
                    // missing asset raises an IOException that also leaves null.
                    readLine = bufferedReader.readLine();
                    if (readLine != null) {
                        readLine = readLine.trim();
                    }
                }
            } catch (IOException e) {
                System.err.println("Commons.readAssetsFileLineString :" + fileName + "错误");
            } finally {
                StreamUtils.closeQuietly(bufferedReader);
                StreamUtils.closeQuietly(inputStreamReader);
                StreamUtils.closeQuietly(inputStream);
            }
        }
        return readLine;
    }

    public static String readAssetFile(String fileName) {
        String str = null;
        Context context = AppInitializer.getContext();
        if (context != null) {
            StringBuilder builder = new StringBuilder();
            BufferedReader bufferedReader = null;
            try {
                AssetManager assets = context.getAssets();
                // Lines are appended without separators, so a two-line file holding a and b comes
                // back as ab. After a read error the text read so far is returned, and null is
                // returned only when no application context is available.
                bufferedReader = new BufferedReader(new InputStreamReader(assets.open(fileName)));
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    builder.append(readLine);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                StreamUtils.closeQuietly(bufferedReader);
            }
            str = builder.toString();
        }
        return str;
    }
}
