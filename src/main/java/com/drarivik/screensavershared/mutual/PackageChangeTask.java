/*
 * Runnable that decodes a package broadcast intent and forwards the package name to the receiver's
 * callback. Added actions reach onPackageAdded and removed actions reach onPackageRemoved. The
 * callback is read when the task runs, not when it is built.
 */
package com.drarivik.screensavershared.mutual;

import android.content.Intent;
import android.text.TextUtils;

final class PackageChangeTask implements Runnable {
	private PackageInstallReceiver receiver;
	private Intent intent;

	PackageChangeTask(PackageInstallReceiver receiver, Intent intent) {
		this.receiver = receiver;
		this.intent = intent;
	}

	@Override
	public final void run() {
		PackageInstallReceiver receiver = this.receiver;
		Intent intent = this.intent;
		String action = intent.getAction();
		// Intents with no action or no data URI are ignored; for a package:com.example URI the
		// scheme-specific part is com.example.
		if ((!TextUtils.isEmpty(action)) && (intent.getData() != null)) {
			String packageName = intent.getData().getSchemeSpecificPart();
			if (!TextUtils.isEmpty(packageName)) {
				// Any other action falls through with no call, and a null callback drops the event
				// silently.
				if (action.equals("android.intent.action.PACKAGE_ADDED")) {
					if (receiver.callback != null) {
						receiver.callback.onPackageAdded(packageName);
					}
				} else if ((action.equals("android.intent.action.PACKAGE_REMOVED")) && 
						(receiver.callback != null)) {
					receiver.callback.onPackageRemoved(packageName);
				}
			}
		}
	}
}
