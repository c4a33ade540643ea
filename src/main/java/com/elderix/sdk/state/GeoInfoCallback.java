/*
 * Config step for GEO_INFO: the answer goes to the settings' applyGeoInfo, and its boolean result
 * decides whether the step is logged as SUCCESS or FAILED.
 */
package com.elderix.sdk.state;

import com.elderix.deferred.impl.Deferred;

import org.json.JSONObject;

/**
 * Applies the geo info answer (geo id, group, ip, tags).
 */
final class GeoInfoCallback extends ConfigStepCallback {

	GeoInfoCallback(ConfigUpdater owner, UpdateLog log, Deferred<UpdateLog, Object, Object> deferred) {
		super(UpdateStep.GEO_INFO, owner, log, deferred);
	}

	@Override
	boolean apply(JSONObject json) {
		return this.owner.settings.applyGeoInfo(json);
	}
}
