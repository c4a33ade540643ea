/*
 * Reads report settings from kctrl.dat in the app files directory through IniConfig and falls back
 * to built-in defaults when that file could not be opened. Both getters check ready before
 * touching config, because config stays null when the constructor fails.
 */
package com.cmcm.common.kinfoc;

import java.io.File;

import com.alterel.util.FileUtils;

final class ControlConfig {
	boolean ready = false;
	IniConfig config;
	
	public ControlConfig() {
		try {
			final String filepath = FileUtils.getFilesDirPath() +
				File.separatorChar + "kctrl.dat";
			
			config = new IniConfig(filepath);
		    ready = true;
		} catch (Exception e) {
			ready = false;
			e.printStackTrace();
		}
	}
	
	public final String getPublicName() {
		String value = "chargemaster_public";
		
		if (ready) {
		    value = config.getString("common", "public",
		            "chargemaster_public");
		}
		
		return value;
	}
	
	public final String getServerUrl(String name) {
		final String DEFAULT_SERVER_URL = System.getProperty("chargemaster.kinfoc.url", "http://report.example/c/");   // 默认的服务器地址
		String url = DEFAULT_SERVER_URL;
		int index = 0;
		
		if (ready) {
			// The priority in the section called name picks which serverN key of common is used:
			// priority 2 reads common/server2, and a missing key yields the property or fixed
			// default.
			index = config.getInt(name, "priority", 0);
		}
		
		if (ready) {
			String idx = "server" + index;
			url = config.getString("common", idx, DEFAULT_SERVER_URL);
		}
		
		return url;
	}
}
