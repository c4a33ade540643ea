/*
 * Callback that receives the ad that was clicked.
 */
package com.cmcm.adsdk.base;

public interface AdClickListener {
	void onAdClick(AdInfo ad);
}
