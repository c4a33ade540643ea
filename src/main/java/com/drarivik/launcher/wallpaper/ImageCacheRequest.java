/*
 * Volley image request that keeps what it caches indefinitely and runs at high priority. The
 * constructor takes its URL from an ImageRequestKey and sets a retry policy. parseNetworkResponse
 * either decodes the bitmap or, in cache-only mode, returns an empty success that carries only the
 * cache headers. It then pushes both TTLs to Long.MAX_VALUE. addMarker uses time first as a start
 * stamp and then as an elapsed duration. contentLength is package-visible so the network layer can
 * record the entity length.
 */
package com.drarivik.launcher.wallpaper;

import android.graphics.Bitmap;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request.Priority;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.ImageRequest;

public class ImageCacheRequest extends ImageRequest {

	long contentLength;

	private boolean highPriority;

	private boolean cacheOnly;

	private long time;

	public ImageCacheRequest(ImageRequestKey key,
			Response.Listener<Bitmap> listener,
			int maxWidth, int maxHeight, Bitmap.Config decodeConfig, Response.ErrorListener errorListener,
			boolean cacheOnly) {
		super(key.url, listener, maxWidth, maxHeight, decodeConfig, errorListener);
		
		int timeout = 30 * 1000;
		int maxNumRetries = 2;
		// The initial timeout is 30 s, with up to 2 retries and a backoff multiplier of 2.0. With
		// DefaultRetryPolicy the timeout grows 30 s → 90 s → 270 s across the attempts.
		setRetryPolicy(new DefaultRetryPolicy(timeout, maxNumRetries, 2.0f));
		
		this.cacheOnly = cacheOnly;

		// highPriority is set true here and nowhere else, so getPriority returns HIGH and the
		// parse timing in addMarker runs.
		highPriority = true;
	}

	@Override
	protected final Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
		Response<Bitmap> result = null;
		try {
			if (cacheOnly) {
				// In cache-only mode no bitmap is decoded; the null result still carries a cache
				// entry built from the response headers.
				result = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
			} else {
				result = super.parseNetworkResponse(response);
			}
			// Infinite ttl and softTtl mean the cached entry never counts as expired or in need of
			// refresh.
			if (result != null && result.cacheEntry != null) {
				result.cacheEntry.ttl =  Long.MAX_VALUE;
				result.cacheEntry.softTtl = Long.MAX_VALUE;
			}
		} catch (Exception e) {
			// Any failure while parsing, including bitmap decoding, is reported as a ParseError
			// for this response.
			result = Response.error(new ParseError(response));
		}
		return result;
	}

	@Override
	protected final VolleyError parseNetworkError(VolleyError volleyError) {
		return super.parseNetworkError(volleyError);
	}

	@Override
	public final void addMarker(String tag) {
		super.addMarker(tag);
		if ("cache-hit-parsed".equals(tag)) {
			// do nothing
		} else if ("network-queue-take".equals(tag)) {
			// The stamp is taken when a network dispatcher takes the request;
			// network-parse-complete below turns it into the elapsed milliseconds.
			this.time = System.currentTimeMillis();
		} else if ("network-parse-complete".equals(tag) && highPriority) {
			this.time = System.currentTimeMillis() - this.time;
		}
	}

	@Override
	public final Priority getPriority() {
		if (highPriority) {
			return Priority.HIGH;
		}
		return super.getPriority();
	}
}
