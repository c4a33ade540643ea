/*
 * Receives the config result for the primary position ID and stores its source names in
 * AdCacheManager under a cache position. The position is 6 if the primary ID equals the secondary
 * ID; otherwise it is 5, because a non-null primary ID always equals itself. A null primary ID
 * leaves -1, and null or empty results store nothing.
 */
package com.alterel.screensave.newscreensaver;

import com.cmcm.adsdk.requestconfig.ConfigLoadListener;
import com.cmcm.adsdk.requestconfig.data.ConfigItem;
import com.drarivik.screensavernew.business.AdCacheManager;
import com.talvelor.cover.data.MessageADTask;

import java.util.ArrayList;
import java.util.List;

final class PrimaryConfigListener implements ConfigLoadListener {
    PrimaryConfigListener(NativeAdManager2 nativeAdManager2) {
    }

    @Override
    public final void onConfigLoaded(String local, List<ConfigItem> results) {
        if (results != null && !results.isEmpty()) {
            int cameraId = -1;
            if (NativeAdManager2.PRIMARY_CONFIG_POSID != null) {
                if (NativeAdManager2.PRIMARY_CONFIG_POSID.equals(NativeAdManager2.SECONDARY_CONFIG_POSID)) {
                    cameraId = NativeAdManager2.typeToId(MessageADTask.TaskType.Type_Msg_AutoBright);
                } else if (NativeAdManager2.PRIMARY_CONFIG_POSID.equals(NativeAdManager2.PRIMARY_CONFIG_POSID)) {
                    cameraId = NativeAdManager2.typeToId(MessageADTask.TaskType.Type_User_Bright);
                }
            }
            ArrayList<String> names = new ArrayList<>();

            // Names are stored in config order, one per item, with duplicates kept.
            for (ConfigItem item : results) {
                names.add(item.name);
            }
            AdCacheManager.getInstance().putSourceIds(cameraId, names);
        }
    }
}
