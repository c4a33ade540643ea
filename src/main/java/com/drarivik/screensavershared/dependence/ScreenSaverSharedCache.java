/*
 * Caches cloud config values in static fields, reading them from DependenceHolder.instance or
 * CloudConfigReader. Each getter returns its cached value when that value counts as loaded;
 * otherwise it calls the matching load method, which reads the value again and stores it. Creating
 * the singleton registers a PullConfigChangeReceiver for the cloud config update action.
 * reloadAllConfig and reloadLightScreenConfig rerun the load methods to refresh the cache in one
 * pass. A few getters (notification lines, chargeCardRatio, slide unlock text) read the config on
 * every call and keep nothing. Of the flags, only the two applist ones are volatile.
 */
package com.drarivik.screensavershared.dependence;

import android.content.IntentFilter;
import android.text.TextUtils;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.dalnevex.CloudConfigReader;
import com.ixvatra.security.AppContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScreenSaverSharedCache {
    private static ScreenSaverSharedCache instance;
    private PullConfigChangeReceiver configChangeReceiver = new PullConfigChangeReceiver();

    /**
     * Creates the single instance with double-checked locking on the class. The receiver is
     * registered only by this first creation, so the static getters work without it, but update
     * broadcasts are heard only after this has run.
     */
    public static ScreenSaverSharedCache getInstance() {
        if (instance == null) {
            synchronized (ScreenSaverSharedCache.class) {
                if (instance == null)
                    instance = new ScreenSaverSharedCache();
            }
        }
        return instance;
    }

    private ScreenSaverSharedCache() {
        final IntentFilter filter = new IntentFilter();

        filter.addAction("com.cmplay.activesdk.cloud_cfg.update");
        // Registers on the application context rather than on a short-lived one.
        AppContext.getContext().registerReceiver(configChangeReceiver, filter);
    }

    /**
     * The int caches start at -1, and their getters treat any value below their threshold as not
     * loaded yet.
     */
    private static int confrontationTime = -1;
    private static int confrontationSwitch = -1;
    private static int showOnAnyApp = -1;
    private static int plugOffShowEnable = -1;

    /**
     * Separate loaded flags exist because false is itself a valid cached value, so the value alone
     * cannot mark "unread".
     */
    private static volatile boolean applistEnableLoaded = false;
    private static boolean applistEnable = false;
    private static volatile boolean applistLoaded = false;
    /**
     * loadApplistCache replaces this with a fixed-size list from Arrays.asList, or with null.
     * Callers must handle null and cannot add to the list.
     */
    private static List<String> applistCache = new ArrayList<String>();
    private static int chargeCardTime1 = -1;
    private static int chargeCardTime2Percent = -1;
    private static String dynamicUiDownloadUrl;
    /**
     * 0 means not loaded, 1 means cached true, 2 means cached false.
     */
    private static int dynamicUiDownloadTypeState = 0; // 1 , 2
    private static int dynamicUiLoadType = 0;
    private static int dynamicUiLocalAb = 0;
    private static int dynamicUiSwitch = -1;
    private static int welcomeCardSwitch = -1;
    private static int isLauncherLoad = -1;
    private static int hideTypeNewUser = -1;
    private static int onePixelSwitch = -1;
    private static int showScene = -1;

    // Re-reads the light screen app list config after a cloud config update.
    static void reloadLightScreenConfig() {
        Integer.valueOf(15);
        DependenceHolder.instance.getCloudBoolean("ss_mini_section", "ss_newslock_notification_subkey", true);
        // The enable flag and the package list each set their own loaded flag, so their getters
        // stop reading afterwards.
        loadApplistEnable();
        loadApplistCache();
    }

    // Re-reads all cached cloud values after a cloud config update.
    static void reloadAllConfig() {
        loadPlugOffShowEnable();
        loadShowOnAnyApp();
        loadConfrontationSwitch();
        loadConfrontationTime();
        loadChargeCardTime1();
        loadChargeCardTime2Percent();
        loadDynamicUiDownloadType();
        loadDynamicUiLoadType();
        loadDynamicUiLocalAb();
        loadDynamicUiDownloadUrl();
        loadDynamicUiSwitch();
        loadWelcomeCardSwitch();
        Integer.valueOf(CloudConfigReader.PollInterval);
        CloudConfigReader.getInt("ss_noti_lock_click_section", "click_type", 2);
        Integer.valueOf(CloudConfigReader.PollInterval);
        CloudConfigReader.getInt("ss_hide_navigation_section", "hide_type", 2);
        loadHideTypeNewUser();
        loadIsLauncherLoad();
        loadOnePixelSwitch();
        loadShowScene();
    }

    /**
     * The cache is used only when the value is non-negative. If the cloud returns a negative
     * number, it is read again on every call.
     */
    public static int getConfrontationTime() {
        if (confrontationTime >= 0)
            return confrontationTime;
        return loadConfrontationTime();
    }

    static int loadConfrontationTime() {
        // The field is reset to -1 before the read, so the getter treats it as unloaded until the
        // new value is stored.
        confrontationTime = -1;
        confrontationTime = DependenceHolder.instance.getCloudIntAlt(
                "cloud_screen_saver_confrontation_key", "cloud_screen_saver_confrontation_time", 3000);
        return confrontationTime;
    }

    /**
     * The same non-negative rule applies here; the default passed to the read is 1.
     */
    public static int getConfrontationSwitch() {
        if (confrontationSwitch >= 0)
            return confrontationSwitch;
        return loadConfrontationSwitch();
    }

    static int loadConfrontationSwitch() {
        confrontationSwitch = -1;
        confrontationSwitch = DependenceHolder.instance.getCloudIntAlt(
                "cloud_screen_saver_confrontation_key", "cloud_screen_saver_confrontation_switch", 1);
        return confrontationSwitch;
    }

    /**
     * Cached once the value is 0 or more. The default is 1, from the pure color version control
     * section.
     */
    public static int getShowOnAnyApp() {
        if (showOnAnyApp >= 0)
            return showOnAnyApp;
        return loadShowOnAnyApp();
    }

    static int loadShowOnAnyApp() {
        showOnAnyApp = -1;
        showOnAnyApp = DependenceHolder.instance.getCloudIntAlt(
                "cloud_screen_saver_pure_color_version_control_section",
                "cloud_screen_saver_show_on_any_app_key", 1);
        return showOnAnyApp;
    }

    /**
     * This follows the same pattern and section as showOnAnyApp, also with default 1.
     */
    public static int getPlugOffShowEnable() {
        if (plugOffShowEnable >= 0)
            return plugOffShowEnable;
        return loadPlugOffShowEnable();
    }

    static int loadPlugOffShowEnable() {
        plugOffShowEnable = -1;
        plugOffShowEnable = DependenceHolder.instance.getCloudIntAlt(
                "cloud_screen_saver_pure_color_version_control_section",
                "cloud_screen_saver_plug_off_show_enable_key", 1);
        return plugOffShowEnable;
    }

    /**
     * Unlike the int getters, a false result is cached too, because the loaded flag decides.
     */
    public static boolean isApplistEnable() {
        if (applistEnableLoaded)
            return applistEnable;
        return loadApplistEnable();
    }

    static boolean loadApplistEnable() {
        Integer.valueOf(CloudConfigReader.PollInterval);
        applistEnable = CloudConfigReader.getBoolean("ss_lightscreen_section",
                "ss_lightscreen_applistcloudconfig_enable", false);
        // The value is written before the volatile flag, so a thread that reads the flag as true
        // also sees the stored value.
        applistEnableLoaded = true;
        return applistEnable;
    }

    /**
     * Can return null once loaded, when the configured string is null, empty or only whitespace.
     */
    public static List<String> getApplistCache() {
        if (applistLoaded)
            return applistCache;
        return loadApplistCache();
    }

    static List<String> loadApplistCache() {
        Integer.valueOf(CloudConfigReader.PollInterval);
        String pkgs = CloudConfigReader.getString("ss_lightscreen_section", "ss_lightscreen_applistcloudconfig", "");
        if (pkgs != null) {
            pkgs = pkgs.trim();
            // Only the whole string is trimmed, not each item. For example, " a,b " gives [a, b],
            // but "a, b" gives [a, " b"]; a blank value gives null rather than an empty list.
            applistCache = TextUtils.isEmpty(pkgs) ? null : Arrays.asList((pkgs.split(",")));
        } else {
            applistCache = null;
        }
        // Set after applistCache is assigned, so the getter never returns the list before it is
        // replaced.
        applistLoaded = true;
        return applistCache;
    }

    /**
     * A value of 0 counts as loaded here; the default is 5.
     */
    public static int getChargeCardTime1() {
        if (chargeCardTime1 >= 0) {
            return chargeCardTime1;
        }
        return loadChargeCardTime1();
    }

    static int loadChargeCardTime1() {
        chargeCardTime1 = -1;
        Integer.valueOf(CloudConfigReader.PollInterval);
        chargeCardTime1 = CloudConfigReader.getInt("ss4_charge_card_section", "ss4_charge_card_time1", 5);

        return chargeCardTime1;
    }

    /**
     * Cached once the value is non-negative; the default is 80.
     */
    public static int getChargeCardTime2Percent() {
        if (chargeCardTime2Percent >= 0) {
            return chargeCardTime2Percent;
        }
        return loadChargeCardTime2Percent();
    }

    static int loadChargeCardTime2Percent() {
        chargeCardTime2Percent = -1;
        Integer.valueOf(CloudConfigReader.PollInterval);
        chargeCardTime2Percent = CloudConfigReader.getInt("ss4_charge_card_section",
                "ss4_charge_card_time2_percent", 80);

        return chargeCardTime2Percent;
    }

    /**
     * Nothing is cached. Entries are separated by '#': "a#b" gives [a, b], "a##b" gives [a, "",
     * b], and an empty or null string gives an empty list, never null.
     */
    public static List<String> getNotificationLinesPkgs() {
        Integer.valueOf(CloudConfigReader.PollInterval);
        String pkgs = CloudConfigReader.getString("ss4_notification_lines_section",
                "ss4_notification_lines_pkg", "");
        List<String> result = new ArrayList<String>();
        if (pkgs != null) {
            String[] pgks_arry = null;
            // This length check is needed because splitting "" returns one empty element; without
            // it the list would hold [""].
            if (pkgs.length() > 0) {
                pgks_arry = pkgs.split("#");
            }
            if (pgks_arry != null && pgks_arry.length > 0) {
                int i = 0;
                while (i < pgks_arry.length) {
                    result.add(pgks_arry[i]);
                    i++;
                }
            }
        }
        return result;
    }

    /**
     * Read on every call with default 1; nothing is cached.
     */
    public static int getNotificationLinesNum() {
        Integer.valueOf(CloudConfigReader.PollInterval);
        return CloudConfigReader.getInt("ss4_notification_lines_section", "ss4_notification_lines_num", 1);
    }

    public static float getChargeCardRatio() {
        Integer.valueOf(CloudConfigReader.PollInterval);
        // Parsed on every call. "0.85" gives 0.85f, and a string that is not a number falls back
        // to 0.7.
        String valueStr = CloudConfigReader.getString("ss3_charge_card_ratio_section", "ss3_charge_card_ratio", "0.7");

        float value = 0f;
        try {
            value = Float.valueOf(valueStr);
        } catch (NumberFormatException e) {
            value = Float.valueOf("0.7");
        }
        return value;
    }

    /**
     * Any positive state counts as loaded: 1 returns true, 2 returns false, and 0 triggers a read.
     */
    public final static boolean isDynamicUiDownloadType() {
        boolean value = false;
        if (dynamicUiDownloadTypeState > 0) {
            value = dynamicUiDownloadTypeState == 1;
        } else {
            value = loadDynamicUiDownloadType();
        }
        return value;
    }

    static boolean loadDynamicUiDownloadType() {
        dynamicUiDownloadTypeState = 0;
        Integer.valueOf(15);
        boolean value = DependenceHolder.instance.getCloudBoolean("dynamic_ui_section", "dynamic_ui_download_type", true);

        // The result is stored as 1 or 2, so a false reading is cached instead of being read again
        // each time.
        dynamicUiDownloadTypeState = value ? 1 : 2;
        return value;
    }

    /**
     * 0 means not loaded. A cloud value of 0 or below is read again on every call; the default is
     * 1.
     */
    public final static int getDynamicUiLoadType() {
        int value = 0;
        if (dynamicUiLoadType > 0) {
            value = dynamicUiLoadType;
        } else {
            value = loadDynamicUiLoadType();
        }
        return value;
    }

    static int loadDynamicUiLoadType() {
        dynamicUiLoadType = 0;
        Integer.valueOf(15);
        dynamicUiLoadType = DependenceHolder.instance.getCloudInt("dynamic_ui_section", "dynamic_ui_load_type", 1);
        return dynamicUiLoadType;
    }

    /**
     * This works like getDynamicUiLoadType: positive values are cached and the default is 1.
     */
    public static int getDynamicUiLocalAb() {
        int value = 0;
        if (dynamicUiLocalAb > 0) {
            value = dynamicUiLocalAb;
        } else {
            value = loadDynamicUiLocalAb();
        }
        return value;
    }
    static int loadDynamicUiLocalAb() {
        dynamicUiLocalAb = 0;
        Integer.valueOf(15);
        dynamicUiLocalAb = DependenceHolder.instance.getCloudInt("dynamic_ui_section", "dynamic_ui_local_ab", 1);
        return dynamicUiLocalAb;
    }
    /**
     * Cached only when non-empty. A null or empty URL triggers a read on every call.
     */
    public static String getDynamicUiDownloadUrl() {
        String url;
        if (!TextUtils.isEmpty(dynamicUiDownloadUrl)) {
            url = dynamicUiDownloadUrl;
        } else {
            url = loadDynamicUiDownloadUrl();
        }
        return url;
    }

    static String loadDynamicUiDownloadUrl() {
        dynamicUiDownloadUrl = null;
        Integer.valueOf(15);
        // The field was cleared just above, so the default passed to getCloudString here is null.
        dynamicUiDownloadUrl = DependenceHolder.instance.getCloudString("dynamic_ui_section", "dynamic_ui_download_url", dynamicUiDownloadUrl);
        return dynamicUiDownloadUrl;
    }

    /**
     * The default is -1, so when the key is missing this returns -1 and reads again on every call
     * until a positive value arrives.
     */
    public static int getDynamicUiSwitch() {
        int value = 0;
        if (dynamicUiSwitch > 0) {
            value = dynamicUiSwitch;
        } else {
            value = loadDynamicUiSwitch();
        }
        return value;
    }

    static int loadDynamicUiSwitch() {
        dynamicUiSwitch = -1;
        Integer.valueOf(15);
        dynamicUiSwitch = DependenceHolder.instance.getCloudInt("dynamic_ui_section", "dynamic_ui_switch", -1);
        return dynamicUiSwitch;
    }

    /**
     * Only positive values are cached; the default is 1.
     */
    public static int getWelcomeCardSwitch() {
        int value = 0;
        if (welcomeCardSwitch > 0) {
            value = welcomeCardSwitch;
        } else {
            value = loadWelcomeCardSwitch();
        }
        return value;
    }

    static int loadWelcomeCardSwitch() {
        welcomeCardSwitch = -1;
        Integer.valueOf(15);
        welcomeCardSwitch = DependenceHolder.instance.getCloudInt("ss_welcome_card_section", "switch", 1);
        return welcomeCardSwitch;
    }

    /**
     * Only positive values are cached; the default is 1. It is read from the same section as
     * hide_type in reloadAllConfig.
     */
    public static int getHideTypeNewUser() {
        int value = 0;
        if (hideTypeNewUser > 0) {
            value = hideTypeNewUser;
        } else {
            value = loadHideTypeNewUser();
        }
        return value;
    }

    static int loadHideTypeNewUser() {
        hideTypeNewUser = -1;
        Integer.valueOf(CloudConfigReader.PollInterval);
        hideTypeNewUser = CloudConfigReader.getInt("ss_hide_navigation_section", "hide_type_new_user", 1);
        return hideTypeNewUser;
    }

    /**
     * Read on every call. The string resource R.string.hw is the default used when no cloud text
     * is set.
     */
    public static String getSlideUnlockText() {
        String defaultText = AppContext.getContext().getString(R.string.hw);
        Integer.valueOf(CloudConfigReader.PollInterval);
        return CloudConfigReader.getString("ss_slide_unclock_section", "ss_slide_unclock_text", defaultText);
    }

    public static int getIsLauncherLoad() {
        if (isLauncherLoad > 0) {
            return isLauncherLoad;
        }
        return loadIsLauncherLoad();
    }

    static int loadIsLauncherLoad() {
        // Seeding 1 and passing it as the default means a missing key yields 1, which is positive
        // and so gets cached.
        isLauncherLoad = 1;
        Integer.valueOf(CloudConfigReader.PollInterval);
        isLauncherLoad = CloudConfigReader.getInt("ss4_launcher", "ss4_is_launcher_load", isLauncherLoad);
        return isLauncherLoad;
    }

    /**
     * True only when the stored value is 1. A positive value such as 2 is cached but gives false,
     * and 0 or below triggers a read.
     */
    public static boolean isOnePixelSwitch() {
        boolean result = false;
        if (onePixelSwitch > 0) {
            result = onePixelSwitch == 1;
        } else {
            result = loadOnePixelSwitch() == 1;
        }
        return result;
    }

    static int loadOnePixelSwitch() {
        onePixelSwitch = -1;
        Integer.valueOf(CloudConfigReader.PollInterval);
        onePixelSwitch = CloudConfigReader.getInt("screen_saver_one_pixel_section", "switch", 1);
        return onePixelSwitch;
    }
    
    public static int getShowScene() {
        if (showScene > 0) {
            return showScene;
        }
        return loadShowScene();
    }
    static int loadShowScene() {
        showScene = -1;
        Integer.valueOf(CloudConfigReader.PollInterval);
        // The default 8888 is positive, so it is cached like any value above 0.
        showScene = CloudConfigReader.getInt("ss_show_scene_section", "scene", 8888);
        return showScene;
    }

}
