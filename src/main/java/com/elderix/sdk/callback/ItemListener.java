/*
 * Callback delivering an ad profile together with a scheduler signal status.
 */
package com.elderix.sdk.callback;

import com.elderix.sdk.core.SchedulerSignal;
import com.elderix.sdk.model.AdProfile;

public interface ItemListener {
	void onResult(AdProfile profile, SchedulerSignal status);
}
