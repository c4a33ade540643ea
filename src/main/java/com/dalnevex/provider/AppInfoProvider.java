/*
 * Supplies app details through the config provider interface: the version code as text, the
 * package name as the channel id, and empty strings for signature, region and language.
 */
package com.dalnevex.provider;

import android.text.TextUtils;

import com.alterel.AppInitializer;
import com.alterel.util.DeviceUtils;
import com.drarivik.cloudconfig.provider.ConfigProvider;

public final class AppInfoProvider implements ConfigProvider {

    @Override
    public String getAppVersion() {
        // Example: a version code of 42 becomes "42"; any spaces would be removed.
        String appVersion = String.valueOf(DeviceUtils.getVersionCode(AppInitializer.getContext()));
        if (!TextUtils.isEmpty(appVersion)) {
            appVersion = appVersion.replace(" ", "");
        } else {
            appVersion = "";
        }
        return appVersion;
    }

    @Override
    public String getChannelId() {
        return AppInitializer.getContext().getPackageName();
    }

    @Override
    public String getSignature() {
        return "";
    }

    @Override
    public String getRegionCode() {
        return "";
    }

    @Override
    public String getLanguageCode() {
        return "";
    }
}
