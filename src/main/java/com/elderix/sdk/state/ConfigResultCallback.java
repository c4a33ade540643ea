/*
 * Final stage of the update chain built in ConfigUpdater.startUpdate: it cancels the pending
 * timeout, dispatches the finish event and releases the single-run guard so another update can
 * begin.
 */
package com.elderix.sdk.state;

import android.os.Bundle;
import android.os.SystemClock;

import com.elderix.deferred.ResultHandler;
import com.elderix.deferred.result.Response;
import com.elderix.sdk.config.ServerConfig;
import com.elderix.sdk.core.EventType;
import com.elderix.sdk.common.NetworkUtil;
import com.elderix.sdk.util.Logger;

final class ConfigResultCallback implements ResultHandler {

	private ConfigUpdater owner;

	ConfigResultCallback(ConfigUpdater owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(Object input) {
		Response response = (Response)input;

		this.owner.handler.removeCallbacks(this.owner.timeoutTask);

		Bundle data = new Bundle();
		data.putInt("type", EventType.CONFIG_UPDATE_FINISH.ordinal());
		this.owner.context.dispatcher.dispatch(data);

		if(ServerConfig.isDebug) {
			Logger.i("Update config result: \n%s", response.items.get(0).body.toString());
		}

		// lastRefreshElapsed uses the monotonic elapsedRealtime clock and only advances when the
		// context's error count passes NetworkUtil.isErrorFree.
		if(NetworkUtil.isErrorFree(this.owner.context.errorCount)) {
			this.owner.lastRefreshElapsed = SystemClock.elapsedRealtime();
		}

		// Cleared under the owner's monitor and before resetAndUpdate, because startUpdate returns
		// at once while updating is still true.
		synchronized (this.owner) {
			this.owner.updating = false;
		}

		if(this.owner.settings.isAdsDisabled()) {
			this.owner.resetAndUpdate();
		}
	}

}
