/*
 * Singleton that holds the current config JSON in a volatile field that is swapped whole, never
 * edited, so readers on other threads see either the old config or the new one. init loads the
 * file, save writes the file first and swaps memory only on success, and clear empties both.
 * Lookups go config, then the feature number as a string key, then the section, and give null or
 * an empty list when any level is missing.
 */
package com.drarivik.cloudconfig.deepcloudconfig;

import com.drarivik.cloudconfig.env.AppEnv;
import com.drarivik.cloudconfig.util.JsonFileUtil;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the pulled cloud config, in memory and in files/cloudconfig.json. The file holds
 * {"version":..,"config":{"<feature>":{"<section>":{key:value,..},..},..}}.
 */
public final class ConfigStore {
    private static ConfigStore instance;
    private volatile JSONObject config = new JSONObject();

    public static synchronized ConfigStore getInstance() {
        if (instance == null) {
            instance = new ConfigStore();
        }
        return instance;
    }

    static File getFile() {
        return new File(AppEnv.getApplicationContext().getFilesDir(), "cloudconfig.json");
    }

    public void init() {
        JSONObject stored = JsonFileUtil.readJsonFromPath(getFile().getPath());
        // A missing or unreadable file leaves an empty object, so getVersion returns "" and every
        // lookup finds nothing.
        config = stored != null ? stored : new JSONObject();
    }

    /**
     * Replaces the config and stores it; false when the file can't be written.
     */
    boolean save(JSONObject newConfig) {
        // Writing before swapping means a failed write keeps the old config in memory.
        if (!JsonFileUtil.writeJsonFile(newConfig, getFile())) {
            return false;
        }
        config = newConfig;
        return true;
    }

    void clear() {
        getFile().delete();
        config = new JSONObject();
    }

    String getVersion() {
        return config.optString("version", "");
    }

    private JSONObject getFeature(int feature) {
        JSONObject all = config.optJSONObject("config");
        // Feature keys are strings: feature 3 is looked up under "3".
        return all != null ? all.optJSONObject(String.valueOf(feature)) : null;
    }

    /**
     * The section's JSON text, or null when the feature has no such section.
     */
    public String getConfigJson(Integer feature, String section) {
        JSONObject sections = getFeature(feature.intValue());
        JSONObject data = sections != null ? sections.optJSONObject(section) : null;
        return data != null ? data.toString() : null;
    }

    public String getConfigValue(int feature, String section) {
        return getConfigJson(Integer.valueOf(feature), section);
    }

    /**
     * All sections of the feature, or only the named one when a section is given.
     */
    public List<ConfigInfo> getConfigList(int feature, String section) {
        List<ConfigInfo> list = new ArrayList<ConfigInfo>();
        JSONObject sections = getFeature(feature);
        if (sections != null) {
            Iterator<String> keys = sections.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // A null or empty section selects every section, otherwise at most one matches.
                // String.valueOf turns a non-object value into its text, e.g. the number 5 into
                // "5".
                if (section == null || section.length() == 0 || section.equals(key)) {
                    list.add(new ConfigInfo(feature, key, String.valueOf(sections.opt(key))));
                }
            }
        }
        return list;
    }
}
