package com.elderix.sdk.state;

import com.elderix.deferred.impl.Deferred;
import com.elderix.sdk.net.JsonCallback;
import com.elderix.sdk.util.Logger;
import com.elderix.sdk.util.StringUtils;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * Saves the audience user tags of the answer. A failed request or an answer that doesn't apply marks the step FAILED; the
 * run goes on either way.
 */
final class AudienceCallback implements JsonCallback {

	private ConfigUpdater owner;
	private UpdateLog log;
	private Deferred<UpdateLog, Object, Object> deferred;

	AudienceCallback(ConfigUpdater owner, UpdateLog log, Deferred<UpdateLog, Object, Object> deferred) {
		this.owner = owner;
		this.log = log;
		this.deferred = deferred;
	}

	@Override
	public final void onSuccess(JSONObject json) {
		boolean applied = false;
		try {
			applied = this.owner.settings.saveUserTags(Arrays.asList(StringUtils.getStringArray(json, "tags")));
		} catch (Throwable e) {
			Logger.e(e);
		}
		this.log.markFinished(UpdateStep.AUDIENCE_USER_TAG, applied ? StepResult.SUCCESS : StepResult.FAILED);
		this.deferred.resolve(this.log);
	}

	@Override
	public final void onError(int error) {
		this.owner.context.errorCount++;
		this.log.markFinished(UpdateStep.AUDIENCE_USER_TAG, StepResult.FAILED);
		this.deferred.resolve(this.log);
	}
}
