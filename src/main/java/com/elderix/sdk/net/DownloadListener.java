/*
 * Listener for a download task: a start check, completion with the bytes read, and numbered status
 * codes.
 */
package com.elderix.sdk.net;

public interface DownloadListener {
    public boolean shouldStart(DownloadTask task);
    public void onComplete(DownloadTask task, long dataRead);
    public void onStatus(DownloadTask task, int status, long dataRead);
}
