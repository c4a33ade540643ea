/*
 * Derives build-wide flags, the region, the CDN path and a packed version code from the single
 * compiled-in environment constant.
 */
package com.elderix.sdk.config;

public final class EnvConfig {

	public static final Environment2 environment = Environment2.GLOBAL_PRODUCTION;
	
	public static final boolean isDevelop = (environment == Environment2.CN_DEVELOP || environment == Environment2.GLOBAL_DEVELOP);
	public static final boolean isDebug = isDevelop;
	
	public static final boolean isDdad = (environment == Environment2.DDAD_PRODUCTION || environment == Environment2.DDAD_DEVELOP);
	
	public static final Region2 region = (environment.toString().toUpperCase().startsWith("CN_") ? Region2.CN : Region2.GLOBAL);
	
	private static String[] cdnPaths = {"/CrystalExpressCN", "/CrystalExpressCN", "/CrystalExpressGlobal", "/CrystalExpressGlobal", "/CrystalExpress", "/CrystalExpress"};
	/**
	 * cdnPaths is indexed by Environment2 ordinal, so it needs one entry per constant in
	 * declaration order.
	 */
	public static final String cdnPath = cdnPaths[environment.ordinal()];
	
	// the version data
	private static int[] version = new int[]{3, 35, 1, 0};
	/**
	 * Packs 3, 35, 1, 0 as 30350100; the last two parts must stay below 100 or they overlap.
	 */
	public static final int versionCode = version[0] * 10000000 + version[1] * 10000 + version[2] * 100 + version[3];
}
