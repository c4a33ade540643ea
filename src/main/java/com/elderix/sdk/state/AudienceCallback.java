/*
 * Config step for the AUDIENCE_USER_TAG answer: the "tags" string array is read from the JSON and
 * saved through the settings, whose boolean result decides SUCCESS or FAILED.
 */
package com.elderix.sdk.state;

import com.elderix.deferred.impl.Deferred;
import com.elderix.sdk.util.StringUtils;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * Saves the audience user tags of the answer.
 */
final class AudienceCallback extends ConfigStepCallback {

	AudienceCallback(ConfigUpdater owner, UpdateLog log, Deferred<UpdateLog, Object, Object> deferred) {
		super(UpdateStep.AUDIENCE_USER_TAG, owner, log, deferred);
	}

	@Override
	boolean apply(JSONObject json) {
		return this.owner.settings.saveUserTags(Arrays.asList(StringUtils.getStringArray(json, "tags")));
	}
}
