/*
 * When run, takes the target's hit rectangle in its parent's coordinates, insets it by separate
 * horizontal and vertical amounts and makes it the parent's touch delegate, replacing any earlier
 * delegate.
 */
package com.talvelor.sideslip.setting;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;

public final class AsymmetricTouchExpander implements Runnable {
	private View target;
	private int insetX;
	private int insetY;
	private ViewGroup parent;

	public AsymmetricTouchExpander(View view, int dx, int dy, ViewGroup group) {
		target = view;
		insetX = dx;
		insetY = dy;
		parent = group;
	}

	@Override
	public final void run() {
		Rect rect = new Rect();
		target.getHitRect(rect);
		// Negative amounts grow the area: a hit rect of 0,0,100,50 with -10 and -5 becomes
		// -10,-5,110,55.
		rect.inset(insetX, insetY);
		parent.setTouchDelegate(new TouchDelegate(rect, target));
	}
}
