/*
 * Runnable that builds the user agent on AppStateManager only while it is still null, logging any
 * exception instead of throwing it.
 */
package com.elderix.sdk.state;

import com.elderix.sdk.util.Logger;

final class ConfigRetryTask implements Runnable {

	private AppStateManager settings;

	ConfigRetryTask(AppStateManager settings) {
		this.settings = settings;
	}

	@Override
	public final void run() {
		try {
			if(this.settings.userAgent == null) {
				this.settings.initUserAgent();
			}
		} catch (Exception e) {
			Logger.e(e);
		}
	}

}
