/*
 * Stand-in for MoPub's com.mopub.network.Networking (the MoPub SDK is not served): like the SDK,
 * it holds one volley request queue for the app.
 */
package com.mopub.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public final class Networking {
    private static RequestQueue requestQueue;

    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            // Plain Volley defaults, unlike the SDK's own stack and cache.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }
}
