/*
 * Chain converter that starts the assets, ad source, tag setting and audience tasks one after
 * another on the same UpdateLog, without waiting between them, and combines their promises with
 * ChainBuilder.all.
 */
package com.elderix.sdk.state;

import com.elderix.deferred.ConversionResult;
import com.elderix.deferred.Converter;
import com.elderix.deferred.impl.ChainBuilder;

final class UpdateChainStep implements Converter {

	private ConfigUpdater owner;

	UpdateChainStep(ConfigUpdater owner) {
		this.owner = owner;
	}

	@Override
	public final ConversionResult convert(Object input) {
		UpdateLog log = (UpdateLog)input;

		ChainBuilder builder = new ChainBuilder();
		return builder.all(
				this.owner.assetsTask(log),
				this.owner.adSourceConfigWithCallback(log),
				this.owner.tagSettingTask(log),
				this.owner.audienceUserTagTask(log)
		);
	}

}
