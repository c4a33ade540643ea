/*
 * Runnable that checks, when the dependence layer is available and an update is due, whether the
 * cloud holds a newer config. It fetches a version string, compares it against the holder's tag,
 * and requests that config. It then passes the config to the holder's listener.
 */
package com.drarivik.screensavershared.mutual;

import android.text.TextUtils;

import com.drarivik.screensavershared.appmonitor.DebugLog;
import com.drarivik.screensavershared.dependence.DependenceHolder;

final class ConfigUpdateTask implements Runnable {
	private ConfigHolder holder;

	ConfigUpdateTask(ConfigHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void run() {
		DebugLog.debug("MLOG", "ConfigHolder");
		if ((DependenceHolder.instance.isAvailable()) && (ConfigHolder.isUpdateDue())) {
			String cloudVersion = ConfigHolder.fetchCloudScreen();
			if (!TextUtils.isEmpty(cloudVersion)) {
				// Only a strictly newer cloud version is applied; the tag and the config's version
				// change only when a listener exists and a config came back.
				if (MutualManager.compare(this.holder.tag, cloudVersion) < 0) {
					ConfigInfo2 info = ConfigHolder.requestCloudConfig(cloudVersion);
					if ((this.holder.listener != null) && (info != null)) {
						this.holder.tag = cloudVersion;
						info.version = cloudVersion;
						this.holder.listener.onConfigChanged(info);
					}
				}
			}
			// The update time is saved even when the fetch was empty or not newer, so the due
			// check still gates the next attempt.
			ConfigHolder.saveUpdateTime();
		}
	}
}
