/*
 * Wraps one view-animation load in a Runnable, so the load runs on whatever thread executes it.
 * run passes the stored resource, JSON, listener and stats to loadViewAnimations on the
 * DynamicManager singleton.
 */
package com.drarivik.animcache;

import com.drarivik.animcache.stats.LoadStats;

import org.json.JSONObject;

public final class LoadTask implements Runnable {

    private ResourceInfo resource;

    private JSONObject json;

    private ResourceListener listener;

    private LoadStats stats;

    public LoadTask(ResourceInfo resource, JSONObject json, ResourceListener listener, LoadStats stats) {
        this.resource = resource;
        this.json = json;
        this.listener = listener;
        this.stats = stats;
    }

    @Override
    public final void run() {
        DynamicManager.getInstance().loadViewAnimations(resource, json, listener, stats);
    }
}
