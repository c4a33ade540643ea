/*
 * Receives named events tied to an ad profile, and data tagged with an integer scheme.
 */
package com.elderix.sdk.callback;

import com.elderix.sdk.model.AdProfile;

public interface EventSink {
	void onEvent(String type, AdProfile profile);
	void accept(Object data, int scheme);
}
