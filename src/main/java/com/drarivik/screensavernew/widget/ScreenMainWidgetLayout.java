/*
 * A RelativeLayout with no added behavior; its constructors only pass the context, attributes and
 * default style to the superclass.
 */
package com.drarivik.screensavernew.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ScreenMainWidgetLayout extends RelativeLayout {

	public ScreenMainWidgetLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScreenMainWidgetLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
}
