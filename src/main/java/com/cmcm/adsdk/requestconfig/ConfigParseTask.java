/*
 * Loads all stored configuration items on a background thread, then on the main thread builds a
 * map from position id to a group of items. Only items with positive weight are kept, and each
 * group's items are sorted. The map replaces the loader's posConfigMap before notifyPending is
 * called, so that call already sees the new map.
 */
package com.cmcm.adsdk.requestconfig;

import android.os.AsyncTask;

import com.cmcm.adsdk.requestconfig.data.ConfigGroup;
import com.cmcm.adsdk.requestconfig.data.ConfigItem;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ConfigParseTask extends AsyncTask {
    private RequestConfigLoader loader;

    ConfigParseTask(RequestConfigLoader loader) {
        this.loader = loader;
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        // Runs off the main thread, so the database query does not block the UI.
        return this.loader.configDao.queryAll();
    }

    @Override
    protected final void onPostExecute(Object result) {
        List list = (List) result;
        RequestConfigLoader requestConfigLoader = this.loader;
        Map<String, ConfigGroup> hashMap = new HashMap<>();
        // A null result still yields an empty map, which replaces any earlier map.
        if (list != null) {
            // group items with a positive weight by their position id
            for (ConfigItem configItem : (List<ConfigItem>) list) {
                // Items with zero or negative weight are dropped, so a position whose items all
                // have such weights gets no group.
                if (configItem.weight.intValue() > 0) {
                    ConfigGroup configGroup;
                    String valueOf = String.valueOf(configItem.posid);
                    if (hashMap.containsKey(valueOf)) {
                        configGroup = hashMap.get(valueOf);
                    } else {
                        configGroup = new ConfigGroup();
                        hashMap.put(valueOf, configGroup);
                    }
                    configGroup.items.add(configItem);
                }
            }
            for (Map.Entry<String, ConfigGroup> entry : hashMap.entrySet()) {
                // Sorted by ConfigItem's natural ordering, which ConfigItem must provide as a
                // Comparable.
                Collections.sort(entry.getValue().items);
            }
        }
        requestConfigLoader.posConfigMap = hashMap;
        this.loader.notifyPending();
    }
}
