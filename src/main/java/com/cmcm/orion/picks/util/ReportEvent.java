package com.cmcm.orion.picks.util;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * One report record. toJson returns null when the JSON cannot be built.
 */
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
        if (TextUtils.isEmpty(pkg)) {
            this.pkg = pkg;
        } else {
            // Any "&" in the package name becomes "_", so the stored package string carries no
            // "&".
            this.pkg = pkg.replace("&", "_");
        }
        // suggestion and eventType stay -1 unless set elsewhere.
        this.suggestion = -1;
        this.result = result;
        this.description = description;
        this.duration = duration;
        this.playTime = playTime;
        this.eventType = -1;
    }

    public final String toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("pkg", this.pkg);
            obj.put("sug", this.suggestion);
            obj.put("res", this.result);
            obj.put("des", TextUtils.isEmpty(this.description) ? "" : this.description);
            if (!(TextUtils.isEmpty(null) || TextUtils.isEmpty(null))) {
                obj.put("fbpos", null);
                obj.put("fbmeta", null);
            }
            // duration, playtime and event are written only when duration is above 0.
            if (this.duration > 0) {
                obj.put("duration", this.duration);
                obj.put("playtime", this.playTime);
                obj.put("event", this.eventType);
            }
            return obj.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
