/*
 * Config step that passes the answer to the settings' applyServingConfig; the boolean it returns
 * decides whether the step is logged as SUCCESS or FAILED.
 */
package com.elderix.sdk.state;

import com.elderix.deferred.impl.Deferred;

import org.json.JSONObject;

/**
 * Applies the ad serving config answer.
 */
final class AdServingConfigCallback extends ConfigStepCallback {

	AdServingConfigCallback(ConfigUpdater owner, UpdateLog log, Deferred<UpdateLog, Object, Object> deferred) {
		super(UpdateStep.AD_SERVING_CONFIG, owner, log, deferred);
	}

	@Override
	boolean apply(JSONObject json) {
		return this.owner.settings.applyServingConfig(json);
	}
}
