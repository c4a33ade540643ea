/*
 * Singleton that owns one AdLoader per config position ID and sends load requests to them. The
 * constructor registers a config listener for each position ID, and those listeners store the
 * configured source lists in AdCacheManager. typeToId and idToTaskType convert between task types
 * and the cache's integer position IDs, and getCachedAd looks at the cache for a task type.
 * AdRefreshTask reads the package-private loaders and callbacks directly.
 */
package com.alterel.screensave.newscreensaver;

import android.os.Handler;
import android.os.Looper;

import com.cmcm.adsdk.requestconfig.RequestConfigLoader;
import com.drarivik.screensavernew.business.AdCache;
import com.drarivik.screensavernew.business.AdCacheManager;
import com.drarivik.screensavernew.business.AdRequestCallback;
import com.drarivik.screensavernew.business.ad.NativeAd2;
import com.talvelor.cover.data.MessageADTask;

import java.util.ArrayList;

public class NativeAdManager2 {
    /**
     * Network type names as reported by native ads; NativeAdItem maps each one to a numeric source
     * code.
     */
    protected static final String SOURCE_ADMOB_H_OLD = "ab_h";
    protected static final String SOURCE_ADMOB_B_OLD = "ab_b";
    protected static final String SOURCE_ADMOB_L_OLD = "ab_l";
    protected static final String SOURCE_ADMOB_X_OLD = "ab_x";
    protected static final String SOURCE_ADMOB_XH = "ab_xh";
    protected static final String SOURCE_ADMOB_XB = "ab_xb";
    protected static final String SOURCE_ADMOB_XL = "ab_xl";
    static final String SOURCE_ADMOB = "ab";
    static final String SOURCE_AL = "al";
    static final String SOURCE_FB_H = "fb_h";
    static final String SOURCE_FB_B = "fb_b";
    static final String SOURCE_CM_YH = "cm_yh";
    static final String SOURCE_YH = "yh";
    static final String SOURCE_FB = "fb";
    static final String SOURCE_BAIDU = "bd";
    static final String SOURCE_CM_H = "cm_h";
    static final String SOURCE_AVENDOR = "av";
    static final String SOURCE_CM = "cm";
    static final String SOURCE_MOPUB = "mp";
    static final String SOURCE_VK = "vk";
    /**
     * The primary ID serves the user-bright loader and the secondary ID serves the message
     * auto-bright loader. Both are mutable statics that the config listeners compare when choosing
     * a cache position.
     */
    public static String PRIMARY_CONFIG_POSID = "2476100";
    public static String SECONDARY_CONFIG_POSID = "2476101";
    private static NativeAdManager2 instance;
    AdLoader msgBrightLoader;
    AdLoader userBrightLoader;
    public AdLoadTimer loadTimer;
    /**
     * Not set in this class. When it is null, loadAds leaves the loader's disabled list as it was;
     * otherwise the list is applied before every request.
     */
    public ArrayList<String> names;
    /**
     * Bound to the main looper, so any work posted to it runs on the UI thread.
     */
    public Handler mHandler;
    /**
     * Cache callbacks for positions 5 and 6, passed by AdRefreshTask when it starts a load on each
     * loader.
     */
    CacheLoadCallback userBrightCallback = new CacheLoadCallback(typeToId(MessageADTask.TaskType.Type_User_Bright));
    CacheLoadCallback msgBrightCallback = new CacheLoadCallback(typeToId(MessageADTask.TaskType.Type_Msg_AutoBright));

    private NativeAdManager2() {
        mHandler = new Handler(Looper.getMainLooper());
        RequestConfigLoader.getInstance().addConfigListener(PRIMARY_CONFIG_POSID, new PrimaryConfigListener(this));
        userBrightLoader = new AdLoader(PRIMARY_CONFIG_POSID);
        RequestConfigLoader.getInstance().addConfigListener(SECONDARY_CONFIG_POSID, new SecondaryConfigListener(this));
        msgBrightLoader = new AdLoader(SECONDARY_CONFIG_POSID);
        loadTimer = new AdLoadTimer();
    }

    /**
     * Creates the manager on the first call under a class lock; later calls return the same
     * instance.
     */
    public static NativeAdManager2 getInstance() {

        if (instance == null) {
            synchronized (NativeAdManager2.class) {
                if (instance == null) {
                    instance = new NativeAdManager2();
                }
            }
        }

        return instance;
    }

    /**
     * Converts a task type to a cache position ID: battery connect 3, battery disconnect 4, user
     * bright 5 and message auto-bright 6. Any other type gives -1.
     */
    public static int typeToId(MessageADTask.TaskType type) {
        switch (type) {
            case Type_Battery_Connect:
                return 3;
            case Type_Battery_DisConnect:
                return 4;
            case Type_User_Bright:
                return 5;
            case Type_Msg_AutoBright:
                return 6;
        }
        return -1;
    }

    /**
     * The inverse of typeToId; an ID outside 3 to 6 gives null.
     */
    public static MessageADTask.TaskType idToTaskType(int id) {
        switch (id) {
            case 3:
                return MessageADTask.TaskType.Type_Battery_Connect;
            case 4:
                return MessageADTask.TaskType.Type_Battery_DisConnect;
            case 5:
                return MessageADTask.TaskType.Type_User_Bright;
            case 6:
                return MessageADTask.TaskType.Type_Msg_AutoBright;
        }
        return null;
    }

    /**
     * Returns the cache's peekFirst result for the task's position. Returns null when the type has
     * no ID, no cache exists for that position, or the cache is empty.
     */
    public static NativeAd2 getCachedAd(MessageADTask.TaskType taskType) {
        int posid = typeToId(taskType);
        if (posid != -1) {
            AdCache adCache = AdCacheManager.getInstance().cachesByPosition.get(posid);
            return (adCache == null || adCache.getSize() <= 0) ? null : adCache.peekFirst();
        }
        return null;
    }

    /**
     * Positions 3, 4 and 5 share the user-bright loader, 6 uses the message loader, and any other
     * value does nothing. For example, loadAds(4, cb, false) runs the user-bright loader with
     * false. The flag is always passed through unchanged.
     */
    public final void loadAds(int camera, AdRequestCallback callBack, boolean orderedFromCache) {
        AdLoader loaderLookup = null;
        switch (camera) {
            case 3:
            case 4:
            case 5:
                loaderLookup = userBrightLoader;
                break;
            case 6:
                loaderLookup = msgBrightLoader;
                break;
        }
        AdLoader loader = loaderLookup;

        if (loader != null) {
            if (names != null) {
                loader.disableAdTypes(names);
            }
            if (orderedFromCache) {
                loader.loadAdWithCallback(callBack, true);
            } else {
                loader.loadAdWithCallback(callBack, false);
            }
        }
    }

    /**
     * Only message auto-bright maps to the secondary ID; null and every other type get the primary
     * ID.
     */
    public static String getConfigId(MessageADTask.TaskType taskType) {
        if (taskType != null && taskType == MessageADTask.TaskType.Type_Msg_AutoBright) {
            return SECONDARY_CONFIG_POSID;
        }
        return PRIMARY_CONFIG_POSID;
    }
}
