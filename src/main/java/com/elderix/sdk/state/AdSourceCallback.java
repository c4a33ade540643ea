/*
 * Config step whose answer goes to the context's data manager; applyAdSource's boolean result
 * decides whether the AD_SOURCE_CONFIG step is logged as SUCCESS or FAILED.
 */
package com.elderix.sdk.state;

import com.elderix.deferred.impl.Deferred;

import org.json.JSONObject;

/**
 * Hands the ad source answer (the campaigns) to the campaign manager.
 */
final class AdSourceCallback extends ConfigStepCallback {

	AdSourceCallback(ConfigUpdater owner, UpdateLog log, Deferred<UpdateLog, Object, Object> deferred) {
		super(UpdateStep.AD_SOURCE_CONFIG, owner, log, deferred);
	}

	@Override
	boolean apply(JSONObject json) {
		return this.owner.context.dataManager.applyAdSource(json);
	}
}
