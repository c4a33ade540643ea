/*
 * Result handler for the PREPARE step that records the outcome in the run's UpdateLog and resolves
 * the step's deferred with that log.
 */
package com.elderix.sdk.state;

import com.elderix.deferred.ResultHandler;
import com.elderix.deferred.impl.Deferred;

/**
 * Told by the campaign manager whether its prepare work succeeded (Boolean); ends the step.
 */
final class PrepareCallback implements ResultHandler {

	private UpdateLog log;
	private Deferred<UpdateLog, Object, Object> deferred;

	PrepareCallback(UpdateLog log, Deferred<UpdateLog, Object, Object> deferred) {
		this.log = log;
		this.deferred = deferred;
	}

	@Override
	public final void onResult(Object value) {
		// Null or any value other than Boolean.TRUE marks the step FAILED.
		this.log.markFinished(UpdateStep.PREPARE, Boolean.TRUE.equals(value) ? StepResult.SUCCESS : StepResult.FAILED);
		this.deferred.resolve(this.log);
	}
}
