/*
 * Reports bytes read so far and percent complete for a download task.
 */
package com.elderix.sdk.callback;

import com.elderix.sdk.net.DownloadTask;

public interface ProgressListener {
	void onProgressUpdate(DownloadTask task, long totalBytesRead, int percentComplete);
}
