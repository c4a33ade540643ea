package com.elderix.sdk.config;

import com.elderix.sdk.util.LogLevel;

public final class ServerConfig {
	
	// whether the environment is ddad
	public static final boolean isDdad = EnvConfig.isDdad;
	
	/**
	 * Unlike isDdad these are not final and may be changed at runtime.
	 */
	public static boolean isDebug = EnvConfig.isDebug;
	public static boolean isDevelop = EnvConfig.isDevelop;
	
	private static Environment2 environment = EnvConfig.environment; 
	
	public static LogLevel logLevel = LogLevel.V;
	
	public static boolean isPreloadOn = false;
	
	public static boolean isVerbose = false;

	public static int retryCount = 2;
	
	/**
	 * This array and the two below are indexed by environment ordinal. Each must keep six entries
	 * in Environment2 order.
	 */
	private static String[] adConfigUrls = {
		"http://cn-staging.example/cdn/v2/adconfig/1/", 
		"https://cn-prod.example/cdn/v2/adconfig/1/",
		"https://global-dev-cdn.example/1/", 
		"https://global-prod-cdn.example/1/",
		"",
		""};
	
	private static String[] geoInfoUrls = {
		"https://geo.cn-prod.example/api/1/geoinfo",
		"https://geo.cn-prod.example/api/1/geoinfo",
		"https://geo.global-prod.example/api/1/geoinfo",
		"https://geo.global-prod.example/api/1/geoinfo",
		"https://geo.global-prod.example/api/1/geoinfo",
		"https://geo.global-prod.example/api/1/geoinfo"};
	
	private static String[] adConfigPaths = {
		"http://cn-dev-storage.example/dev/cdn/adcfg",
		"http://cn-prod.example/cdn/adcfg",
		"http://global-dev-proxy.example/cdn/adcfg",
		"http://global-prod-metadata.example/cdn/adcfg",
		"http://ddad-dev-metadata.example/adcfg",
		"http://ddad-prod-metadata.example/adcfg"};
	
	public static final String apiName = "I2WAPI";
	
	static {
		// the formatted path is not kept
		String.format("%s", adConfigPaths[environment.ordinal()]);
	}
	
	/**
	 * Resolved once at class load from the fixed environment.
	 */
	public static final String adConfigUrl = String.format("%s", adConfigUrls[environment.ordinal()]);
	
	public static final String geoInfoUrl = String.format("%s", geoInfoUrls[environment.ordinal()]);
	
	public static final boolean isEnabled = true;
}
