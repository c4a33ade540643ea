package com.drarivik.cloudconfig.ipc;

import android.os.IInterface;

import com.drarivik.cloudconfig.deepcloudconfig.ConfigInfo;

import java.util.List;

/**
 * Each method matches one transaction code handled in the stub.
 */
public interface ICloudConfigService extends IInterface
{
    void applyConfig(String json);
    List<ConfigInfo> getConfigList(int feature, String key);
    String getConfigValue(int feature, String key);
    void reset();
}
