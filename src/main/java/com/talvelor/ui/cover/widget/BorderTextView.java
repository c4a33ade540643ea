/*
 * KLightTextView subclass whose constructors forward to the parent, the two-argument one with a
 * zero default style, and whose onDraw draws exactly as the parent does.
 */
package com.talvelor.ui.cover.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class BorderTextView extends KLightTextView {

	public BorderTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BorderTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
