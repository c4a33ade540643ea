/*
 * Extends Volley's NetworkImageView only with a paint field for subclasses; construction and
 * layout pass straight to the parent.
 */
package com.alterel.bitmapcache;

import android.content.Context;
import android.graphics.Paint;

import com.android.volley.toolbox.NetworkImageView;

public class AppIconImageView extends NetworkImageView {
	/**
	 * Left null here. PersonalCenterHeadView creates it on its first draw.
	 */
	protected Paint paint = null;

	public AppIconImageView(final Context context, final android.util.AttributeSet attrs) {
		super(context, attrs);
	}

	public AppIconImageView(final Context context, final android.util.AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
}
