/*
 * Single callback through which DownloadTask reports the start, progress and end of a download.
 */
package com.alterel.download;

/**
 * Download events: type 1 start, 2 progress (param = percent), 3 end (param 1000 = success,
 * otherwise the HTTP status or -1 for an I/O failure; path = the target path).
 */
public interface DownloadListener {
    void onEvent(int type, int param, Object path);
}
