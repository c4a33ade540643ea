/*
 * Volley image listener that puts each non-null bitmap into the target ImageView and ignores
 * errors. A response with a null bitmap, such as Volley's immediate callback before loading
 * finishes, leaves the view unchanged.
 */
package com.alterel.bitmapcache;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

final class ImageViewListener implements ImageLoader.ImageListener {
	private int       sizeHint;
	private ImageView target;

	ImageViewListener(ImageView target) {
		this.target = target;
		this.sizeHint = 0;
	}

	@Override
	public final void onErrorResponse(final VolleyError error) {
	}
	
	@Override
	public final void onResponse(ImageLoader.ImageContainer response, boolean is_from_mem) {
		if (response.getBitmap() != null) {
			target.setImageBitmap(response.getBitmap());
		}
	}
}
