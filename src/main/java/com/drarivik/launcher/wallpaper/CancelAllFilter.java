/*
 * Volley request filter that matches every request, so passing it to cancelAll cancels the whole
 * queue.
 */
package com.drarivik.launcher.wallpaper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

final class CancelAllFilter implements RequestQueue.RequestFilter {

    @Override
    public boolean apply(Request<?> request) {
        return true;
    }
}
