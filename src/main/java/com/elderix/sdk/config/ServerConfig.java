/*
 * Resolves server endpoints from EnvConfig's environment at class load, indexing each URL table by
 * Environment2 ordinal and passing the chosen URL through onHost. The remaining flags, log level
 * and retry count are public statics that can be reassigned after load.
 */
package com.elderix.sdk.config;

import com.elderix.sdk.util.Logger;

public final class ServerConfig {
	
	// whether the environment is ddad
	public static final boolean isDdad = EnvConfig.isDdad;
	
	/**
	 * Non-final copies, so reassigning them leaves EnvConfig's values unchanged.
	 */
	public static boolean isDebug = EnvConfig.isDebug;
	public static boolean isDevelop = EnvConfig.isDevelop;
	
	private static Environment2 environment = EnvConfig.environment; 
	
	public static Logger.LogLevel logLevel = Logger.LogLevel.VERBOSE;
	
	public static boolean isPreloadOn = false;
	
	public static boolean isVerbose = false;

	public static int retryCount = 2;
	
	/**
	 * Needs one entry per Environment2 constant in declaration order, or class initialization
	 * fails on an out-of-bounds index.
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
	 * Computed once at class load, so the host property only takes effect if it is set before
	 * ServerConfig is first used.
	 */
	public static final String adConfigUrl = onHost(String.format("%s", adConfigUrls[environment.ordinal()]));
	
	public static final String geoInfoUrl = onHost(String.format("%s", geoInfoUrls[environment.ordinal()]));

	/**
	 * The setting chargemaster.sdk.host ("scheme://host[:port]") replaces the scheme and host of
	 * a server URL and keeps its path; unset, the URL stays as it is.
	 */
	private static String onHost(String url) {
		String host = System.getProperty("chargemaster.sdk.host");
		if(host == null || host.length() == 0) {
			return url;
		}
		// The '/' search starts past "://", skipping the host part; a URL with no path gets "/"
		// after the new host.
		int pathStart = url.indexOf('/', url.indexOf("://") + 3);
		return host + (pathStart < 0 ? "/" : url.substring(pathStart));
	}
	
	public static final boolean isEnabled = true;
}
