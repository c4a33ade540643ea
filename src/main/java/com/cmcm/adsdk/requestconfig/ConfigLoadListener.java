/*
 * Callback that receives a key string and its list of configuration items once loading completes.
 */
package com.cmcm.adsdk.requestconfig;

import com.cmcm.adsdk.requestconfig.data.ConfigItem;

import java.util.List;

public interface ConfigLoadListener {
    void onConfigLoaded(String str, List<ConfigItem> list);
}
