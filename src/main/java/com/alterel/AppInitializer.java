/*
 * Keeps the Application in a static field and offers start-up steps for the ad SDK, the networking
 * request queue and a receiver for cloud config updates, which the async init task calls. Every
 * step reads application, so CMMainEntry.onCreate must assign it before any of them or getContext
 * runs; otherwise a NullPointerException is thrown.
 */
package com.alterel;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.alterel.util.AssetUtils;
import com.cmcm.adsdk.AdConfig;
import com.cmcm.adsdk.nativead.ReportHelper;
import com.cmcm.nativewrap.NativeReporter;
import com.mopub.network.Networking;

public class AppInitializer {
    private static AppInitializer instance;
    static Application application;

    /**
     * Registers the given receiver for this one update action on whatever context is passed.
     */
    static void registerConfigReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cmplay.activesdk.cloud_cfg.update");
        context.registerReceiver(receiver, intentFilter);
    }

    static void initAdSdk() {
        // The default config comes from a bundled asset before init, start comes after init, and
        // the reporter is attached last.
        AdConfig.setDefaultConfig(AssetUtils.readAssetFile("CMAdSDKcfg_EN"));
        AdConfig.init(application.getApplicationContext(), "YOUR_AD_APP_ID", String.valueOf(AssetUtils.getChannelId(application)));
        AdConfig.start();
        ReportHelper.getInstance().setReporter(new NativeReporter());
    }

    static void initNetworking() {
        Networking.getRequestQueue(application.getApplicationContext());
    }

    /**
     * Creates the single instance lazily; the second null check under the class lock keeps two
     * threads that both saw null from each creating one.
     */
    public static AppInitializer getInstance() {
        if (instance == null) {
            synchronized (AppInitializer.class) {
                if (instance == null) {
                    instance = new AppInitializer();
                }
            }
        }
        return instance;
    }

    public static Context getContext() {
        return application.getApplicationContext();
    }
}
