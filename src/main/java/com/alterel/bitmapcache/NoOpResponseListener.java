/*
 * Volley image listener that ignores both responses and errors. It is used when a fetch only needs
 * to fill the caches.
 */
package com.alterel.bitmapcache;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

final class NoOpResponseListener implements ImageLoader.ImageListener {
	@Override
	public final void onErrorResponse(final VolleyError error) {
	}
	@Override
	public final void onResponse(ImageLoader.ImageContainer response, boolean is_from_mem) {
	}
}
