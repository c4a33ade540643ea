/*
 * Config step for PLACEMENT_HIERARCHY: the settings' applyPlacementHierarchy takes the answer, and
 * its boolean result sets the step to SUCCESS or FAILED.
 */
package com.elderix.sdk.state;

import com.elderix.deferred.impl.Deferred;

import org.json.JSONObject;

/**
 * Applies the placement hierarchy answer.
 */
final class PlacementCallback extends ConfigStepCallback {

	PlacementCallback(ConfigUpdater owner, UpdateLog log, Deferred<UpdateLog, Object, Object> deferred) {
		super(UpdateStep.PLACEMENT_HIERARCHY, owner, log, deferred);
	}

	@Override
	boolean apply(JSONObject json) {
		return this.owner.settings.applyPlacementHierarchy(json);
	}
}
