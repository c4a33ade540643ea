/*
 * Chain converter that casts its input to UpdateLog and returns the result of
 * ConfigUpdater.placementHierarchyTask for it.
 */
package com.elderix.sdk.state;

import com.elderix.deferred.ConversionResult;
import com.elderix.deferred.Converter;

final class PlacementHierarchyStep implements Converter {

	private ConfigUpdater owner;

	PlacementHierarchyStep(ConfigUpdater updater) {
		super();

		this.owner = updater;
	}

	@Override
	public final ConversionResult convert(Object input) {
		UpdateLog log = (UpdateLog)input;
		return this.owner.placementHierarchyTask(log);
	}

}
