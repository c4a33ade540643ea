/*
 * Wraps a caller's EventSink for a re-dispatched ad request. An ad delivered through onEvent is
 * first handed to an AssetPreloader with a NestedCallback, which forwards it to the wrapped sink
 * once its images are loaded.
 */
package com.elderix.sdk.core;

import com.elderix.sdk.callback.EventSink;
import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.model.RequestState;

final class ForwardingCallback implements EventSink {
	private RequestState adItem = null;
	final EventSink callback;
    final AdServer scheduler;

	ForwardingCallback(AdServer scheduler, EventSink callback, RequestState item) {
		this.scheduler = scheduler;
		this.callback = callback;
		this.adItem = item;
	}

	@Override
	public void onEvent(String key, AdProfile profile) {
		new AssetPreloader(this.scheduler, key, profile, new NestedCallback(this));
	}

	@Override
	public void accept(Object payload, int err)
	{
		if (callback != null)
		{
			// Error 2 reaches the wrapped sink as 9; every other code passes through unchanged.
			if (err == 2) {
				callback.accept(payload, 9);
			} else {
				callback.accept(payload, err);
			}
		}
	}
}
