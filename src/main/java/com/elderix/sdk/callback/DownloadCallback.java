/*
 * Callbacks for a download task: progress percent with elapsed time, byte counts, failure with or
 * without a message, a per-task retry decision, and completion with a cached flag.
 */
package com.elderix.sdk.callback;

import com.elderix.sdk.net.DownloadTask;
import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.model.AdSelection;

public interface DownloadCallback {
	void onProgress(DownloadTask task, int downloadPercent, long downloadElapsedTime);
	void onBytes(DownloadTask task, long nBytes);
	void onFailure(AdSelection selection);
	void onFailureWithReason(AdSelection selection, String message);
    boolean canRetry(AdProfile profile, DownloadTask task);
    void setCompleted(AdProfile profile, boolean isCached);
}
