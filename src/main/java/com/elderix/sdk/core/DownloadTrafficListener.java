/*
 * Reports download traffic for a task to the controller's event bus. Every callback is logged, and
 * when bytes is positive, a JSON object of file name, URL path, sizes, data usage, try count and
 * error code is packed into a bundle typed SDK_DOWNLOAD_TRAFFIC.
 */
package com.elderix.sdk.core;

import android.os.Bundle;

import com.elderix.sdk.callback.ProgressListener;
import com.elderix.sdk.tracking.EventKey;
import com.elderix.sdk.tracking.JsonHelper;
import com.elderix.sdk.net.DownloadTask;
import com.elderix.sdk.util.Logger;

import org.json.JSONObject;

final class DownloadTrafficListener implements ProgressListener {
    private SdkManager controller;

    DownloadTrafficListener(SdkManager controller) {
        this.controller = controller;
    }

    @Override
    public final void onProgressUpdate(DownloadTask task, long bytes, int errorCode) {
        try {
            Logger.i("Download traffic, file [%s], traffic [%d], error [%d]", task.getFileName(), bytes, errorCode);
            // Zero or negative byte counts are only logged; no event is sent.
            if (bytes > 0) {
                JSONObject jSONObject = new JSONObject();
                JsonHelper.put(jSONObject, EventKey.FILE_NAME, task.getFileName());
                JsonHelper.put(jSONObject, EventKey.URL_PATH, task.url);
                JsonHelper.put(jSONObject, EventKey.TOTAL_FILE_SIZE, Long.valueOf(task.totalSize));
                JsonHelper.put(jSONObject, EventKey.DOWNLOADED_SIZE, Long.valueOf(task.downloadedSize));
                JsonHelper.put(jSONObject, EventKey.DATA_USAGE, Long.valueOf(bytes));
                // Try count is 3 minus task.retries; with retries at 1, the reported count is 2.
                JsonHelper.put(jSONObject, EventKey.TRY_COUNT, Integer.valueOf(3 - task.retries));
                JsonHelper.put(jSONObject, EventKey.ERROR_CODE, Integer.valueOf(errorCode));
                Bundle bundle = new Bundle();
                // The type travels as an ordinal; EventLogger has no case for this type, so it
                // gets the generic summary there.
                bundle.putInt("type", EventType.SDK_DOWNLOAD_TRAFFIC.ordinal());
                bundle.putLong("download_traffic", bytes);
                bundle.putString("props", jSONObject.toString());
                this.controller.eventBus.dispatch(bundle);
            }
        } catch (Exception e) {
            Logger.e(e);
        }
    }
}
