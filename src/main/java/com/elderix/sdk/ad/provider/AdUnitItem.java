/*
 * Wraps the JSON of one provider ad unit, stored as given.
 */
package com.elderix.sdk.ad.provider;

import org.json.JSONObject;

/**
 * An ad unit of a provider, handed to its script as served.
 */
public final class AdUnitItem {
    public JSONObject json;

    public AdUnitItem(JSONObject json) {
        this.json = json;
    }
}
