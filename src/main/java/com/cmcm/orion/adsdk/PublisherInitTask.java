/*
 * Runs on AsyncRunner from AdSdkManager.init. It saves a non-empty publisher id and reloads the
 * config when its saved timestamp is expired. It then registers the screen receiver with the SDK
 * context and queues cache initialization as a further async task.
 */
package com.cmcm.orion.adsdk;

import android.text.TextUtils;

import com.cmcm.orion.picks.util.ConfigStore;
import com.cmcm.orion.picks.util.PrefUtils;
import com.cmcm.orion.utils.AsyncRunner;
import com.cmcm.orion.utils.internal.AdInstallTracker;
import com.cmcm.orion.utils.internal.CacheInitRunnable;
import com.cmcm.orion.picks.impl.VastReceiver;

final class PublisherInitTask implements Runnable {
    private String publisherId;

    PublisherInitTask(String publisherId) {
        this.publisherId = publisherId;
    }

    @Override 
    public final void run() {
        if (!TextUtils.isEmpty(this.publisherId)) {
            PrefUtils.savePublisherId(this.publisherId);
        }
        // The config request uses AdSdkManager's static id, not this task's field; init sets both
        // to the same value.
        if (PrefUtils.isExpired("config_last_save_time")) {
            ConfigStore.getInstance().loadConfig(AdSdkManager.getPublisherId());
        }
        VastReceiver.registerScreenReceiver(AdSdkManager.getContext());
        AdInstallTracker tracker = AdInstallTracker.getInstance();
        AsyncRunner.execute(new CacheInitRunnable(tracker));
    }
}
