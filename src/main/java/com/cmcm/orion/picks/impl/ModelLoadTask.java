/*
 * Holds every argument of AdMaterialLoader.downloadPostRoll until run is called, so the call
 * happens on whatever thread executes this Runnable. The two keys are passed through in
 * constructor order, and the task adds no logic of its own.
 */
package com.cmcm.orion.picks.impl;

import android.content.Context;

import com.cmcm.orion.picks.api.BrandScreenAd;

import java.util.HashMap;

final class ModelLoadTask implements Runnable {
    private HashMap htmlCache;
    private VastModel model;
    private PicksCallback callback;
    private Context context;
    private BrandScreenAd eventReporter;
    private String firstKey;
    private String secondKey;

    ModelLoadTask(BrandScreenAd eventReporter, Context context, VastModel vastModel, String firstKey, String secondKey, PicksCallback callback, HashMap htmlCache) {
        this.eventReporter = eventReporter;
        this.context = context;
        this.model = vastModel;
        this.firstKey = firstKey;
        this.secondKey = secondKey;
        this.callback = callback;
        this.htmlCache = htmlCache;
    }

    @Override
    public final void run() {
        AdMaterialLoader.downloadPostRoll(this.eventReporter, this.context, this.model, this.firstKey, this.secondKey, this.callback, this.htmlCache);
    }
}
