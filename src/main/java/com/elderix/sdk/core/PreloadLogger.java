/*
 * EventSink that only logs. onEvent logs the key, ad id, campaign hashKey and unit id of a
 * preloaded ad, and accept logs the error code.
 */
package com.elderix.sdk.core;

import com.elderix.sdk.callback.EventSink;
import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.util.Logger;

final class PreloadLogger implements EventSink {
	@Override
	public void onEvent(String s, AdProfile profile) {
		Logger.info("Preload success - key [%s], ad id [%d], campaign id [%s], unit id [%d]", s, profile.getAdId(), profile.hashKey, profile.getUnitId());
	}

	@Override
	public void accept(Object payload, int err) {
		Logger.info("Preload failed - error [%d]", err);
	}
}
