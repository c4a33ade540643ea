/*
 * Plain holder for one preload policy, filled by PreloadConfig.parse over these defaults.
 */
package com.elderix.sdk.config;

public final class PreloadPolicy {
	public int priority = 0;
	public int depth = 1;
	public int threshold = 0;
}
