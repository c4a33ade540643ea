/*
 * Holds one ad network provider's settings as plain public fields that the constructor fills.
 */
package com.elderix.sdk.ad.provider;

import org.json.JSONObject;

/**
 * An ad network provider: its id, how it serves ads ("ADLIST" or "ADTAG"), its properties for the
 * script, and where its script is and when it changed.
 */
public final class AdNetworkConfig {
    public int id;
    public String type;
    public JSONObject properties;
    public String scriptUrl;
    public long updatedTime;

    /**
     * Each argument is stored as given, with no checks.
     */
    public AdNetworkConfig(int id, String type, JSONObject properties, String scriptUrl, long updatedTime) {
        this.id = id;
        this.type = type;
        this.properties = properties;
        this.scriptUrl = scriptUrl;
        this.updatedTime = updatedTime;
    }
}
