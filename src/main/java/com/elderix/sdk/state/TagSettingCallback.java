package com.elderix.sdk.state;

import com.elderix.deferred.impl.Deferred;
import com.elderix.sdk.net.JsonCallback;
import com.elderix.sdk.util.Logger;

import org.json.JSONObject;

/**
 * Applies the tag setting answer. A failed request or an answer that doesn't apply marks the step FAILED; the
 * run goes on either way.
 */
final class TagSettingCallback implements JsonCallback {

	private ConfigUpdater owner;
	private UpdateLog log;
	private Deferred<UpdateLog, Object, Object> deferred;

	TagSettingCallback(ConfigUpdater owner, UpdateLog log, Deferred<UpdateLog, Object, Object> deferred) {
		this.owner = owner;
		this.log = log;
		this.deferred = deferred;
	}

	@Override
	public final void onSuccess(JSONObject json) {
		boolean applied = false;
		try {
			applied = this.owner.settings.applyTagSetting(json);
		} catch (Throwable e) {
			Logger.e(e);
		}
		this.log.markFinished(UpdateStep.TAG_SETTING, applied ? StepResult.SUCCESS : StepResult.FAILED);
		this.deferred.resolve(this.log);
	}

	@Override
	public final void onError(int error) {
		this.owner.context.errorCount++;
		this.log.markFinished(UpdateStep.TAG_SETTING, StepResult.FAILED);
		this.deferred.resolve(this.log);
	}
}
