/*
 * Posted by UpgradeCallback after a failed download and runs the next download attempt with the
 * attempt number raised by one.
 */
package com.elderix.sdk.ad;

final class RetryUpgradeTask implements Runnable {

	private UpgradeCallback upgradeCallback;

	RetryUpgradeTask(UpgradeCallback upgradeCallback) {
		this.upgradeCallback = upgradeCallback;
	}

	@Override
	public final void run() {
		this.upgradeCallback.session.retryUpgrade(this.upgradeCallback.attempt + 1);
	}
}
