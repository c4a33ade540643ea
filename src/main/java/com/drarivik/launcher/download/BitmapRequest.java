package com.drarivik.launcher.download;

import android.graphics.Bitmap;

import com.android.volley.Request;
import com.android.volley.e;
import com.android.volley.k;
import com.android.volley.p;
import com.android.volley.q;
import com.android.volley.r;
import com.android.volley.toolbox.v;

/**
 * 图片请求，缓存永不过期，优先级默认低
 */
public final class BitmapRequest extends v {
    /**
     * Always true, since there is no setter. Every bitmap response gets the maximum lifetime
     * below.
     */
    private boolean cacheForever = true;

    public BitmapRequest(String key, r<Bitmap> listener,
                         int maxWidth, int maxHeight, Bitmap.Config decodeConfig,
                         q errorListener) {
        super(key, listener, maxWidth, maxHeight, decodeConfig, errorListener);
        Av = new e(30000, 2, 2.0F);
    }

    /**
     * 优先级低
     */
    Request.Priority priority = Request.Priority.LOW;

    @Override
    public final Request.Priority ek() {
        return priority;
    }

    @Override
    protected final p<Bitmap> a(k response) {

        p<Bitmap> result = super.a(response);

        // A null result or a null AO is returned untouched; otherwise ttl and softTtl are both
        // pushed to Long.MAX_VALUE.
        if (cacheForever && result != null && result.AO != null) {
            //将ttl置为最大
            result.AO.ttl = Long.MAX_VALUE;
            result.AO.softTtl = Long.MAX_VALUE;
        }
        return result;
    }
}
