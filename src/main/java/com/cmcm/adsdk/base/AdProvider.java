/*
 * Source that hands out one ad for each call.
 */
package com.cmcm.adsdk.base;

public interface AdProvider {
	public AdInfo getAd();
}
