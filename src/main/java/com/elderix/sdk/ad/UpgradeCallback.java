/*
 * Handles the result of downloading a network's script. An error posts a RetryUpgradeTask after a
 * delay that grows with the attempt. Success stores the script at scriptPath, records
 * config.updatedTime as updated_time so the next ScriptLoadTask skips the download, and loads the
 * script.
 */
package com.elderix.sdk.ad;

import com.elderix.sdk.net.JsonCallback;
import com.elderix.sdk.util.Logger;

import org.json.JSONObject;

final class UpgradeCallback implements JsonCallback {
	final AdNetworkScript session;
	final int attempt;

	UpgradeCallback(AdNetworkScript session, int attempt) {
		this.session = session;
		this.attempt = attempt;
	}

	@Override
	public final void onError(int error) {
		if (!this.session.stopped) {
			Logger.log("End upgrading ad network [%d] : error(%d)", this.session.config.id, error);

			// Delays grow linearly: 5 s after attempt 0, 10 s after 1, up to 20 s after 3, whose
			// retry (attempt 4) only logs.
			this.session.manager.handler.postDelayed(new RetryUpgradeTask(this), 5000 * (this.attempt + 1));
		}
	}

	@Override
	public final void onSuccess(JSONObject result) {
		try {
			if (!this.session.stopped) {
				Logger.log("End upgrading ad network [%d] : Success", this.session.config.id);

				this.session.manager.fileStore.verifyAndRecord(this.session.scriptPath, result.toString());

				// Recorded after the script is stored, so if verifyAndRecord throws, the old time
				// stays and the next start downloads again.
				this.session.setStringProperty("updated_time", String.valueOf(this.session.config.updatedTime));

				this.session.loadScript();
			}
		} catch (Throwable e) {
			AdNetworkScript.reportError(this.session.manager, e);
		}
	}

}
