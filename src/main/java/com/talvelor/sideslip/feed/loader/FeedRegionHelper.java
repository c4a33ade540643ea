/*
 * Decides whether the device is a target region for fetching the feed. getRegionCode takes an
 * override MCC from the news_eggs_mcc preference, otherwise the first three characters of the SIM
 * operator code. isTargetRegion matches that code against a fixed MCC table. It then also requires
 * either the override to be present or the last character of DeviceIds.getAndroidId to differ from
 * "1". isTestFeedLogEnabled only checks for marker files on external storage.
 */
package com.talvelor.sideslip.feed.loader;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.talvelor.sideslip.SideSlipManager;
import com.talvelor.sideslip.setting.SideSlipPreferences;
import com.talvelor.util.DeviceIds;

import java.io.File;

/**
 * 根据MCC判断是否是需要拉取的目标区域
 */
public final class FeedRegionHelper {
    /**
     * Fixed at twenty entries, all filled by the static block below; matching compares each whole
     * entry, ignoring case.
     */
    private static final String[] TARGET_MCCS = new String[20];

    /**
     * Last characters that exclude a device in isTargetRegion; an ID ending in "1" is rejected.
     */
    private static final String[] TARGET_MNC_SUFFIXES = new String[]{"1"};

    /*
     * 目标区域的移动国家码(MCC)
     */
    static {
        TARGET_MCCS[0] = "404";
        TARGET_MCCS[1] = "405";
        TARGET_MCCS[2] = "310";
        TARGET_MCCS[3] = "311";
        TARGET_MCCS[4] = "312";
        TARGET_MCCS[5] = "313";
        TARGET_MCCS[6] = "314";
        TARGET_MCCS[7] = "315";
        TARGET_MCCS[8] = "316";
        TARGET_MCCS[9] = "302";
        TARGET_MCCS[10] = "262";
        TARGET_MCCS[11] = "214";
        TARGET_MCCS[12] = "208";
        TARGET_MCCS[13] = "234";
        TARGET_MCCS[14] = "235";
        TARGET_MCCS[15] = "510";
        TARGET_MCCS[16] = "222";
        TARGET_MCCS[17] = "334";
        TARGET_MCCS[18] = "250";
        TARGET_MCCS[19] = "466";
    }

    public static final boolean isTestFeedLogEnabled() {
        SideSlipManager.getInstance();
        // True if either marker file exists; the first hit skips the second check.
        return hasTestFile("/test_ogc_feed_log") || hasTestFile("/test_ogc_feed");
    }

    private static final boolean hasTestFile(String fileName) {
        // The path is built by plain concatenation, so fileName must begin with a slash. An empty
        // storage path returns false without touching the file system.
        String sdCard = Environment.getExternalStorageDirectory().getAbsolutePath();
        boolean exist = false;
        if (!TextUtils.isEmpty(sdCard)) {
            final File file = new File(sdCard + fileName);
            exist = file.exists();
            Log.d("TEST_OGC", "path " + sdCard + fileName + " exist: " + exist);
        }
        return exist;
    }

    public static boolean isTargetRegion(Context context) {
        boolean isTargetMCC;
        boolean isTargetMNCSuffix = false;

        String[] mcc = TARGET_MCCS;
        String[] mncSuffix = TARGET_MNC_SUFFIXES;
        String regionCode = getRegionCode(context);
        if (TextUtils.isEmpty(regionCode)) {
            isTargetMCC = false;
        } else {
            isTargetMCC = containsIgnoreCase(regionCode, mcc);
            Log.d("OgcFeed", "isTargetRegion mcc: " + regionCode + " isTargetMCC:" + isTargetMCC);
        }
        // With an override MCC set, the suffix test is skipped, so the override alone makes a
        // matching code a target.
        if (isTargetMCC) {
            String mccPref = SideSlipPreferences.getInstance().getString("news_eggs_mcc", "");
            if (!TextUtils.isEmpty(mccPref)) {
                isTargetMNCSuffix = true;
            } else {
                final String androidIdSuffix;
                String androidId = DeviceIds.getAndroidId(context);
                if (TextUtils.isEmpty(androidId)) {
                    androidIdSuffix = "";
                } else {
                    // Takes the final character. For example, an ID ending in "a" passes the test
                    // below and one ending in "1" fails. An empty ID leaves the suffix empty,
                    // which never passes.
                    androidIdSuffix = androidId.substring(androidId.length() - 1);
                }
                if (!TextUtils.isEmpty(androidIdSuffix) && !containsIgnoreCase(androidIdSuffix, mncSuffix)) {
                    isTargetMNCSuffix = true;
                }
            }
        }
        return isTargetMCC && isTargetMNCSuffix;
    }

    public static String getRegionCode(Context context) {
        // A non-empty preference wins without any telephony query. Otherwise getSimOperator gives
        // MCC followed by MNC, e.g. "40445" yields "404". A null or shorter value leaves the
        // result empty.
        String mccPref = SideSlipPreferences.getInstance().getString("news_eggs_mcc", "");
        String mcc = "";
        if (TextUtils.isEmpty(mccPref)) {
            TelephonyManager telephoneManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String szImsi = telephoneManager.getSimOperator();
            if (null != szImsi && szImsi.length() >= 3) {
                mcc = szImsi.substring(0, 3);
            }
            if (!TextUtils.isEmpty(mcc)) {
                mccPref = mcc;
            }
        }
        return mccPref;
    }

    /**
     * Exact, case-insensitive equality with some element, not a substring search; empty content or
     * a null array gives false.
     */
    private static boolean containsIgnoreCase(String content, String[] array) {
        if (TextUtils.isEmpty(content) || array == null) {
            return false;
        }
        for (int i = 0; i < array.length; i++) {
            if (content.equalsIgnoreCase(array[i])) {
                return true;
            }
        }
        return false;
    }
}
