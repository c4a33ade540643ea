/*
 * Common view of a loaded ad: view binding, expiry, priority, type and raw data.
 */
package com.cmcm.adsdk.base;

import android.view.View;

public interface AdInfo{
	boolean bindView(View view);
	boolean hasExpired();
	boolean isPriority();
	String  getAdTypeName();
	Object  getAdData();
}
