/*
 * Holds string macro parameters in a concurrent map that any thread may set or read. Null keys are
 * ignored and null values are stored as "", so getParam never returns null.
 */
package com.elderix.sdk.ad;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK-wide macro parameters (DNT, IDFA, GEO_ID, DEVICE_LEVEL, TEST_MODE, audience tags...)
 * that trigger and tracking urls may name; kept by the app state.
 */
public final class ActionContext {
    private final ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();

    public ActionContext(Object owner) {
    }

    public void setUserAgent(String userAgent) {
        setParam("USER_AGENT", userAgent);
    }

    public void setParam(String key, String value) {
        if (key != null) {
            // ConcurrentHashMap rejects null values, hence the "".
            params.put(key, value != null ? value : "");
        }
    }

    /** "" when the key has no value. */
    public String getParam(String key) {
        String value = key != null ? params.get(key) : null;
        return value != null ? value : "";
    }

    public void removeParam(String key) {
        if (key != null) {
            params.remove(key);
        }
    }
}
