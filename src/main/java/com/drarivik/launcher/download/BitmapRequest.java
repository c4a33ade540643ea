/*
 * Volley image request with a priority the caller can set (LOW unless changed, as loadBitmapSized
 * does) whose parsed responses get a cache entry that never expires.
 */
package com.drarivik.launcher.download;

import android.graphics.Bitmap;

import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;

/**
 * 图片请求，缓存永不过期，优先级默认低
 */
public final class BitmapRequest extends ImageRequest {
    private boolean cacheForever = true;

    public BitmapRequest(String key, Response.Listener<Bitmap> listener,
                         int maxWidth, int maxHeight, Bitmap.Config decodeConfig,
                         Response.ErrorListener errorListener) {
        super(key, listener, maxWidth, maxHeight, decodeConfig, errorListener);
        // Up to two retries starting at 30 seconds; a multiplier of 2.0 makes Volley add twice the
        // current timeout each retry: 30, then 90, then 270 seconds.
        setRetryPolicy(new DefaultRetryPolicy(30000, 2, 2.0F));
    }

    /**
     * 优先级低
     */
    Request.Priority priority = Request.Priority.LOW;

    @Override
    public final Request.Priority getPriority() {
        return priority;
    }

    @Override
    protected final Response<Bitmap> parseNetworkResponse(NetworkResponse response) {

        Response<Bitmap> result = super.parseNetworkResponse(response);

        // With ttl and softTtl at Long.MAX_VALUE, Volley's cache treats the stored image as
        // neither expired nor due for refresh. This applies only when Volley produced a cache
        // entry.
        if (cacheForever && result != null && result.cacheEntry != null) {
            //将ttl置为最大
            result.cacheEntry.ttl = Long.MAX_VALUE;
            result.cacheEntry.softTtl = Long.MAX_VALUE;
        }
        return result;
    }
}
