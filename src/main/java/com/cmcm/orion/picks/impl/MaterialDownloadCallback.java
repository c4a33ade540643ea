/*
 * Finishes an image download for a MaterialLoadTask. On success it records the file path in the
 * task's extras under the task's key, reports the loaded event and forwards the extras through
 * AdMaterialLoader.notifySuccess. On failure it reports the fail event with the error and forwards
 * it through notifyFailure.
 */
package com.cmcm.orion.picks.impl;

import com.cmcm.orion.adsdk.Const;
import com.cmcm.orion.adsdk.InternalAdError;

/**
 * Ends the image material download of a MaterialLoadTask: the loaded or failed event, then the
 * load's callback.
 */
final class MaterialDownloadCallback implements PicksCallback {
    private MaterialLoadTask task;

    MaterialDownloadCallback(MaterialLoadTask task) {
        this.task = task;
    }

    @Override
    public final void onDownloaded(String url, String filePath, boolean isFileExist) {
        // Stored before notifySuccess runs, so the map handed to the callback already holds the
        // new path.
        this.task.extras.put(this.task.key, filePath);
        this.task.eventListener.reportEvent(Const.Event.FEED_IMAGE_LOADED);
        AdMaterialLoader.notifySuccess(this.task.eventListener, this.task.callback, this.task.extras, null);
    }

    @Override
    public final void onLoadFailed(InternalAdError error) {
        this.task.eventListener.reportEvent(Const.Event.FEED_IMAGE_LOADFAIL, 0, error);
        AdMaterialLoader.notifyFailure(this.task.eventListener, this.task.callback, error);
    }
}
