/*
 * Reports the SDK version from StringUtils and a fixed VPAID script version.
 */
package com.elderix.sdk.util;

public final class VersionInfo {

    public static String getSdkVersion() {
        return StringUtils.getVersion();
    }

    public static String getVpaidScriptVersion() {
        return "1";
    }
}
