/*
 * Config step for TAG_SETTING: applyTagSetting on the settings takes the answer, and its boolean
 * result marks the step SUCCESS or FAILED.
 */
package com.elderix.sdk.state;

import com.elderix.deferred.impl.Deferred;

import org.json.JSONObject;

/**
 * Applies the tag setting answer.
 */
final class TagSettingCallback extends ConfigStepCallback {

	TagSettingCallback(ConfigUpdater owner, UpdateLog log, Deferred<UpdateLog, Object, Object> deferred) {
		super(UpdateStep.TAG_SETTING, owner, log, deferred);
	}

	@Override
	boolean apply(JSONObject json) {
		return this.owner.settings.applyTagSetting(json);
	}
}
