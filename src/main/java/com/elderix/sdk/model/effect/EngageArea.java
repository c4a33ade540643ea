/*
 * Holds an engage area's four integer bounds, read from a JSON object by EffectSet.fromJson.
 */
package com.elderix.sdk.model.effect;

import org.json.JSONObject;

/** The clickable area of a video card, in the coordinates of a 720-wide card. */
public final class EngageArea {
    public int left = 0;
    public int top = 0;
    public int width = 0;
    public int height = 0;

    static EngageArea fromJson(JSONObject json) {
        EngageArea area = new EngageArea();
        // optInt gives 0 for a missing or unconvertible field, so an empty object yields an
        // all-zero area.
        area.left = json.optInt("left");
        area.top = json.optInt("top");
        area.width = json.optInt("width");
        area.height = json.optInt("height");
        return area;
    }
}
