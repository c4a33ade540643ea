/*
 * applyConfig parses the text and rejects it if it can't be parsed, has no "config" object, or has
 * the version already stored. Otherwise it saves through ConfigStore and sends two change
 * broadcasts. Both public methods are synchronized, so two concurrent applies can't both pass the
 * version check before either saves.
 */
package com.drarivik.cloudconfig.deepcloudconfig;

import android.content.Context;
import android.content.Intent;

import com.drarivik.cloudconfig.env.AppEnv;

import org.json.JSONObject;

/**
 * Takes a config from the server (or a client of the config service) into ConfigStore; when its
 * version differs from the stored one, the change broadcasts go out so readers reload.
 */
public final class ConfigUpdater {
    private static ConfigUpdater instance;

    public static synchronized ConfigUpdater getInstance() {
        if (instance == null) {
            instance = new ConfigUpdater();
        }
        return instance;
    }

    /**
     * True when a new config was taken.
     */
    public synchronized boolean applyConfig(String json) {
        JSONObject config;
        try {
            config = new JSONObject(json);
        } catch (Exception e) {
            return false;
        }
        if (config.optJSONObject("config") == null
                || config.optString("version", "").equals(ConfigStore.getInstance().getVersion())) {
            return false;
        }
        if (!ConfigStore.getInstance().save(config)) {
            return false;
        }
        notifyChange();
        return true;
    }

    public synchronized void reset() {
        ConfigStore.getInstance().clear();
        notifyChange();
    }

    private static void notifyChange() {
        Context context = AppEnv.getApplicationContext();
        context.sendBroadcast(new Intent("com.drarivik.krcmd.deepcloudconfig.CloudDataChangeReceiver.datachange"));
        context.sendBroadcast(new Intent("com.cmplay.activesdk.cloud_cfg.update"));
    }
}
