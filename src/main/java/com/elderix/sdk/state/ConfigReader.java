/*
 * Reads four config objects from JSON files in a FileStore and parses each into its model type.
 * Every getter takes the same path: read the named file, parse only when JSON came back, and
 * return null when nothing was read or parsing throws, after logging the exception. The serving
 * config getter also prints the raw JSON, indented by two spaces, while debug mode is on.
 */
package com.elderix.sdk.state;

import com.elderix.sdk.config.ServerConfig;
import com.elderix.sdk.config.ServingConfig;
import com.elderix.sdk.model.AdGroups;
import com.elderix.sdk.model.GeoTarget;
import com.elderix.sdk.model.TagSet;
import com.elderix.sdk.util.Logger;
import org.json.JSONObject;

/**
 * @exclude
 */
public final class ConfigReader {

	/**
	 * Must be non-null, since every getter dereferences it without a check.
	 */
	FileStore source = null;

	public ConfigReader(FileStore source) {
		this.source = source;
	}

	public final AdGroups getPhoneConfig() {
		AdGroups cfg = null;
		JSONObject json = this.source.readJson(".ph_cfg");
		if(json != null) {
			try {
				// Parse failures are logged and swallowed, so callers must handle a null result.
				cfg = AdGroups.parse(json);
			} catch (Exception e) {
			    Logger.e(e);
			}
		}

		return cfg;
	}

	public final GeoTarget getGeographicInfo() {
	    GeoTarget info = null;
		JSONObject json = this.source.readJson(".geographic_info");
		if(json != null) {
			try {
				info = GeoTarget.parse(json);
			} catch (Exception e) {
			    Logger.e(e);
			}
		}

		return info;
	}

	public final TagSet getTagSetting() {
	    TagSet tagSetting = null;
        JSONObject json = this.source.readJson(".tag_setting");
        if(json != null) {
            try {
            	tagSetting = TagSet.fromJson(json);
            } catch (Exception e) {
                Logger.e(e);
            }
        }

        return tagSetting;
    }

    public final ServingConfig getServingConfig() {
        ServingConfig servingCfg = null;
        JSONObject json = this.source.readJson(".serving_cfg");
        if(json != null) {
            try {
                // Dump the JSONObject in debug mode.
                if (ServerConfig.isDebug) {
                    Logger.i("%s", "======ServingCfg======");
                    // toString(2) can throw JSONException; the catch below then leaves the serving
                    // config null.
                    Logger.i("%s", json.toString(2));
                    Logger.i("%s", "================");
                }
                servingCfg = ServingConfig.parse(json);
            } catch (Exception e) {
                Logger.e(e);
            }
        }

        return servingCfg;
    }
}
