/*
 * Holds one report event and turns it into a compact JSON string. Each & in the package name
 * becomes _, and suggestion and event type start at -1. Duration, play time and event are written
 * only when duration is positive, and toJson returns null if building the JSON throws.
 */
package com.cmcm.orion.picks.util;

import android.text.TextUtils;

import org.json.JSONObject;

public final class ReportEvent {
    private String cachedDesc;
    private String cachedPkg;
    private String description;
    private int duration;
    private int eventType;
    private String pkg;
    private int playTime;
    private int result;
    private int suggestion;

    public final void clearCachedFields() {
        this.cachedPkg = null;
        this.cachedDesc = null;
    }

    public ReportEvent(String pkg, int result, String description, int duration, int playTime) {
        // A null or empty name is stored as given, since replace needs a non-null string.
        if (TextUtils.isEmpty(pkg)) {
            this.pkg = pkg;
        } else {
            this.pkg = pkg.replace("&", "_");
        }
        this.suggestion = -1;
        this.result = result;
        this.description = description;
        this.duration = duration;
        this.playTime = playTime;
        this.eventType = -1;
    }

    public final String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("pkg", this.pkg);
            json.put("sug", this.suggestion);
            json.put("res", this.result);
            // A null or empty description is written as an empty string, so the des key is always
            // present.
            json.put("des", TextUtils.isEmpty(this.description) ? "" : this.description);
            if (!(TextUtils.isEmpty(null) || TextUtils.isEmpty(null))) {
                json.put("fbpos", null);
                json.put("fbmeta", null);
            }
            if (this.duration > 0) {
                json.put("duration", this.duration);
                json.put("playtime", this.playTime);
                json.put("event", this.eventType);
            }
            return json.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
