/*
 * Binder that serves remote configuration calls by forwarding each one to a shared singleton:
 * reads go to ConfigStore, while applying JSON and resetting go to ConfigUpdater, so the binder
 * itself holds no state.
 */
package com.drarivik.cloudconfig.ipc;

import com.drarivik.cloudconfig.deepcloudconfig.ConfigInfo;
import com.drarivik.cloudconfig.deepcloudconfig.ConfigStore;
import com.drarivik.cloudconfig.deepcloudconfig.ConfigUpdater;

import java.util.List;

final class CloudConfigBinder extends ICloudConfigService.Stub
{
    private CloudConfigBinder()
    {
    }

    /**
     * The byte argument is ignored; CloudConfigService builds its binder through this overload.
     */
    CloudConfigBinder(byte b)
    {
        this();
    }

    public final void applyConfig(String json)
    {
        ConfigUpdater.getInstance().applyConfig(json);
    }
    
    public final List<ConfigInfo> getConfigList(int feature, String key)
    {
        return ConfigStore.getInstance().getConfigList(feature, key);
    }
    
    public final String getConfigValue(int feature, String key)
    {
        return ConfigStore.getInstance().getConfigValue(feature, key);
    }
    
    public final void reset()
    {
    	ConfigUpdater.getInstance().reset();
    }
}
