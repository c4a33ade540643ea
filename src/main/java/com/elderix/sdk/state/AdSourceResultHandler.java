/*
 * Chains the work after the ad source step: once that step resolves with its UpdateLog, the
 * hotpatch task runs, then the prepare task, and only then is the outer deferred resolved.
 */
package com.elderix.sdk.state;

import com.elderix.deferred.ResultHandler;
import com.elderix.deferred.impl.Deferred;

/**
 * After the ad source step, runs the hotpatch and then the prepare step on the campaigns before
 * the ad source branch of the run settles.
 */
final class AdSourceResultHandler implements ResultHandler {

	private ConfigUpdater owner;
	private Deferred<UpdateLog, Object, Object> deferred;

	AdSourceResultHandler(ConfigUpdater owner, Deferred<UpdateLog, Object, Object> deferred) {
		this.owner = owner;
		this.deferred = deferred;
	}

	@Override
	public final void onResult(Object value) {
		final UpdateLog log = (UpdateLog) value;
		this.owner.hotpatchTask(log).observe(new ResultHandler() {
			@Override
			public void onResult(Object patched) {
				owner.prepareTask(log).observe(new ResultHandler() {
					@Override
					public void onResult(Object prepared) {
						// Resolved with the same log whatever values the hotpatch and prepare
						// tasks produced.
						deferred.resolve(log);
					}
				});
			}
		});
	}
}
