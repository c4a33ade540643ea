/*
 * Creates Volley request queues over a URLConnection-based HTTP stack, using a network and cache
 * that the caller supplies.
 */
package com.drarivik.launcher.download;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;

/** Builds the launcher's own Volley queues. */
public final class RequestQueueFactory {
    public static HttpStack createHttpStack(Context context) {
        return new HurlStack();
    }

    /** A started queue that reads and writes the given cache and fetches through network. */
    public static RequestQueue newRequestQueue(Context context, Network network, Cache cache) {
        // start launches the cache and network dispatchers, so requests added to the returned
        // queue are processed with no further call.
        RequestQueue queue = new RequestQueue(cache, network);
        queue.start();
        return queue;
    }
}
