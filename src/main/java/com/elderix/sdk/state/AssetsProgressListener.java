/*
 * Listens to the assets archive download for one config run: the owner unzips it, the settings get
 * the ready flag, and the ASSETS step is marked in the shared UpdateLog before the deferred is
 * resolved. Both callbacks resolve the deferred, so the run continues whether or not the assets
 * arrived.
 */
package com.elderix.sdk.state;

import com.elderix.deferred.impl.Deferred;
import com.elderix.sdk.net.DownloadListener;
import com.elderix.sdk.net.DownloadTask;
import com.elderix.sdk.util.Logger;

/**
 * Ends the assets step: a downloaded archive is unzipped into the SDK storage and the data assets
 * are marked ready; any other download status fails the step.
 */
final class AssetsProgressListener implements DownloadListener {

	private ConfigUpdater owner;
	private String url;
	private long startTime;
	private UpdateLog log;
	private Deferred<UpdateLog, Object, Object> deferred;

	AssetsProgressListener(ConfigUpdater owner, String url, long startTime, UpdateLog log,
			Deferred<UpdateLog, Object, Object> deferred) {
		this.owner = owner;
		this.url = url;
		this.startTime = startTime;
		this.log = log;
		this.deferred = deferred;
	}

	@Override
	public final boolean shouldStart(DownloadTask task) {
		return true;
	}

	@Override
	public final void onComplete(DownloadTask task, long dataRead) {
		boolean unzipped = this.owner.unzipFile(task.path);
		if(unzipped) {
			// The ready flag and time are set only after a successful unzip, so an unusable
			// archive leaves the previous flag as it was.
			this.owner.settings.setDataAssetReady("Y", System.currentTimeMillis());
		}
		// Elapsed time counts from the startTime given at construction, e.g. started at 1000 and
		// done at 1450 logs 450 ms.
		Logger.i("Assets [%s] %s in %d ms", this.url, unzipped ? "ready" : "unusable",
				System.currentTimeMillis() - this.startTime);
		this.log.markFinished(UpdateStep.ASSETS, unzipped ? StepResult.SUCCESS : StepResult.FAILED);
		this.deferred.resolve(this.log);
	}

	@Override
	public final void onStatus(DownloadTask task, int status, long dataRead) {
		this.log.markFinished(UpdateStep.ASSETS, StepResult.FAILED);
		this.deferred.resolve(this.log);
	}
}
