/*
 * Plain holder for one device score range, filled by ServingConfig from the JSON.
 */
package com.elderix.sdk.config;

/**
 * A device score range [minScore, maxScore) and the level it gives.
 */
public final class LevelRange {
	public int minScore = 0;
	public int maxScore = 0;
	public int level = 1;
}
