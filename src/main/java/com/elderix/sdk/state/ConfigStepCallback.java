/*
 * Base of the config step callbacks: each subclass names its UpdateStep and implements apply, and
 * this class turns the network answer into a step result in the shared UpdateLog and resolves the
 * step's deferred.
 */
package com.elderix.sdk.state;

import com.elderix.deferred.impl.Deferred;
import com.elderix.sdk.net.JsonCallback;
import com.elderix.sdk.util.Logger;

import org.json.JSONObject;

/**
 * The answer of one config step's request. A failed request or an answer that doesn't apply marks the step FAILED; the
 * run goes on either way.
 */
abstract class ConfigStepCallback implements JsonCallback {

	ConfigUpdater owner;
	private UpdateLog log;
	private Deferred<UpdateLog, Object, Object> deferred;
	private UpdateStep step;

	ConfigStepCallback(UpdateStep step, ConfigUpdater owner, UpdateLog log, Deferred<UpdateLog, Object, Object> deferred) {
		this.step = step;
		this.owner = owner;
		this.log = log;
		this.deferred = deferred;
	}

	/**
	 * Takes the answer in; true when it applied.
	 */
	abstract boolean apply(JSONObject json);

	@Override
	public final void onSuccess(JSONObject json) {
		boolean applied = false;
		try {
			// Any exception from apply is caught, so the step still ends FAILED and the deferred
			// is still resolved.
			applied = apply(json);
		} catch (Throwable e) {
			Logger.e(e);
		}
		this.log.markFinished(this.step, applied ? StepResult.SUCCESS : StepResult.FAILED);
		this.deferred.resolve(this.log);
	}

	@Override
	public final void onError(int error) {
		// Network errors are also counted on the owner's context.
		this.owner.context.errorCount++;
		this.log.markFinished(this.step, StepResult.FAILED);
		this.deferred.resolve(this.log);
	}
}
