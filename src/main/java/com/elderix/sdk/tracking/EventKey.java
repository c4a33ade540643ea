/*
 * Enumerates the property names recorded events may carry.
 */
package com.elderix.sdk.tracking;

import java.util.Locale;

/**
 * Property keys of recorded events; the JSON key is the lower-case name.
 */
public enum EventKey {
    AD_LIST_REF,
    APP_VERSION,
    CAMPAIGN_ID,
    CARRIER,
    COUNT,
    DATA_USAGE,
    DEVICE_LEVEL,
    DEVICE_MODEL,
    DOWNLOADED_SIZE,
    DURATION,
    ERROR_CODE,
    ERROR_MESSAGE,
    ERROR_REASON,
    ERROR_STACK,
    FILE_NAME,
    LATITUDE,
    LONGITUDE,
    MANUFACTURER,
    NO_RETARGETING,
    OS_VERSION,
    PLACEMENT,
    REUSE,
    SDK_VERSION,
    TOTAL_FILE_SIZE,
    TRY_COUNT,
    URL_PATH;

    public String key() {
        return name().toLowerCase(Locale.ROOT);
    }
}
