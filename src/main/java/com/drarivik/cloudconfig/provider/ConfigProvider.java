/*
 * Supplies the app version, channel, language, region and signature strings.
 */
package com.drarivik.cloudconfig.provider;

public interface ConfigProvider {

    String getAppVersion();

    String getChannelId();

    String getLanguageCode();

    String getRegionCode();

    String getSignature();
}
