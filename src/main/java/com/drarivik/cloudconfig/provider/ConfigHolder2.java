/*
 * Static front for a single ConfigProvider. The first non-null provider that is set is kept for
 * good. Each getter returns an empty string until a provider exists.
 */
package com.drarivik.cloudconfig.provider;

/**
 * Config holder
 */
public final class ConfigHolder2 {

    private static ConfigProvider provider = null;

    public static void setProvider(ConfigProvider val) {
        // Later calls are ignored, even with a different provider, while passing null leaves the
        // slot open.
        if (provider == null) {
            provider = val;
        }
    }

    public static String getAppVersion() {
        return provider != null ? provider.getAppVersion() : "";
    }

    public static String getChannelId() {
        return provider != null ? provider.getChannelId() : "";
    }

    public static String getOptionalValue() {
        return provider != null ? null : "";
    }

    public static String getLanguageCode() {
        return provider != null ? provider.getLanguageCode() : "";
    }

    public static String getRegionCode() {
        return provider != null ? provider.getRegionCode() : "";
    }

    public static String getSignature() {
        return provider != null ? provider.getSignature() : "";
    }
}
