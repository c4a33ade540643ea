/*
 * Runs the slower start-up steps off the main thread, in this order: screen saver setup, the
 * config-change receiver, the ad SDK, networking, then the ad SDK manager. Each step reads
 * AppInitializer.application, which is already set.
 */
package com.alterel;

import com.alterel.screensaver.ScreenSaverEntry;
import com.alterel.util.AssetUtils;
import com.cmcm.orion.adsdk.AdSdkManager;

final class AsyncInitTask implements Runnable {
    AsyncInitTask(AppInitializer appInitializer) {
    }

    @Override
    public final void run() {
        ScreenSaverEntry.init(AppInitializer.application);
        AppInitializer.registerConfigReceiver(AppInitializer.application, new PullConfigChangeReceiver());
        AppInitializer.initAdSdk();
        AppInitializer.initNetworking();
        AdSdkManager.init(AppInitializer.getContext(), "YOUR_AD_APP_ID", String.valueOf(AssetUtils.getChannelId(AppInitializer.application)));
    }
}
