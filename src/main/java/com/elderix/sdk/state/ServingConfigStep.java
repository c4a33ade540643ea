/*
 * Chain converter that casts its input to UpdateLog and returns the result of
 * ConfigUpdater.adServingConfigTask.
 */
package com.elderix.sdk.state;

import com.elderix.deferred.ConversionResult;
import com.elderix.deferred.Converter;

final class ServingConfigStep implements Converter {

	private ConfigUpdater owner;

	ServingConfigStep(ConfigUpdater owner) {
		this.owner	= owner;
	}

	@Override
	public final ConversionResult convert(Object input) {
		UpdateLog log = (UpdateLog)input;
		return this.owner.adServingConfigTask(log);
	}

}
