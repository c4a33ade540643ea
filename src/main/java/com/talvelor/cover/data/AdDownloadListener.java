/*
 * Callback passed with each business ad request; its one event is logged as a failed download
 * under the manager's tag.
 */
package com.talvelor.cover.data;

import com.talvelor.c.LockCallback;
import com.talvelor.util.Logger;

/**
 * 广告请求回调
 */
final class AdDownloadListener implements LockCallback {

	private AdRequestManager manager;

	AdDownloadListener(AdRequestManager requestManager) {
		this.manager = requestManager;
    }

	@Override
	public final void onEvent (  ) {
		Logger.logVerbose(AdRequestManager.TAG,
				"[ad request] : " + "onDownloadFailed");
	}

}
