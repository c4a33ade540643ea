/*
 * Contract for awaiting, checking and validating cached download files; CacheFileHandler
 * implements it.
 */
package com.elderix.sdk.callback;

import com.elderix.sdk.net.DownloadTask;

import java.io.File;
import java.io.IOException;

public interface CacheStrategy {
	void waitForFile(DownloadTask task) throws InterruptedException;
	boolean isCached(DownloadTask task);
	boolean isUpToDate(File f, DownloadTask task, long totalContentLength) throws IOException;
}
