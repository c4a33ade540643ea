/*
 * Callback for a successful ad load, a failed load with a numeric code, and clicks.
 */
package com.cmcm.adsdk.base;

public interface AdEventListener {
	void adLoaded();
	void adFailedToLoad(int errorCode);
	void adClicked(AdInfo info);
}
