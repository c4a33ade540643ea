/*
 * Callback receiving an ad profile when its work ends, with a success flag.
 */
package com.elderix.sdk.callback;

import com.elderix.sdk.model.AdProfile;

public interface CompletionListener {
	void onCompleted(AdProfile profile, boolean success);
}
