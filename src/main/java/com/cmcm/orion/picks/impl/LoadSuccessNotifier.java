/*
 * Wraps the loaded file map and an optional VastModel in a Runnable that passes both unchanged to
 * onParamsReady. A null callback makes the run do nothing.
 */
package com.cmcm.orion.picks.impl;

import java.util.HashMap;

/**
 * Hands the loaded material files (and the VAST model, if any) to the callback on the main thread.
 */
final class LoadSuccessNotifier implements Runnable {
    private final PicksCallback callback;
    /**
     * Held by reference, so changes the caller makes to the map before the run are seen.
     * MaterialDownloadCallback passes null for vastModel.
     */
    private final HashMap<String, String> files;
    private final VastModel vastModel;

    LoadSuccessNotifier(PicksCallback callback, HashMap<String, String> files, VastModel vastModel) {
        this.callback = callback;
        this.files = files;
        this.vastModel = vastModel;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onParamsReady(files, vastModel);
        }
    }
}
