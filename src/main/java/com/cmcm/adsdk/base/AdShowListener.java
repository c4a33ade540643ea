/*
 * Callback that fires when an ad has been shown.
 */
package com.cmcm.adsdk.base;

public interface AdShowListener{
	void onShown();
}
