/*
 * When run, insets the target's hit rectangle by one amount on all four sides and makes it the
 * parent's touch delegate, replacing any earlier delegate.
 */
package com.talvelor.sideslip.setting;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;

public final class TouchAreaExpander implements Runnable {
	private View target;
	private int inset;
	private ViewGroup parent;

	public TouchAreaExpander(View view, int i, ViewGroup group) {
		target = view;
		inset = i;
		parent = group;
	}

	@Override
	public final void run() {
		Rect rect = new Rect();
		target.getHitRect(rect);
		// A negative amount grows the area: -20 on 0,0,40,40 gives -20,-20,60,60.
		rect.inset(inset, inset);
		parent.setTouchDelegate(new TouchDelegate(rect, target));
	}
}
