/*
 * Invisible touch strip, 12 dp wide and pinned to the right screen edge, that feeds edge drags to
 * its owning SlideHandleWindow through EdgeTouchListener. It has no lifecycle behaviour of its
 * own; the handle window attaches, shows, hides and removes it together with itself.
 */
package com.talvelor.sideslip.panel;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.drarivik.screensavernew.util.DisplayUtils;

final class EdgeWindow extends BaseSlideWindow {
	final SlideHandleWindow handleWindow;

	protected EdgeWindow(SlideHandleWindow handleWindow, Context context) {
		super(context);
		this.handleWindow = handleWindow;
	}

	/**
	 * Must be called before addToWindow, because contentView is created here and the base methods
	 * do nothing while it is null.
	 */
	public final void initLayout() {
		int height = DisplayUtils.getScreenHeight();
		DisplayMetrics displaymetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displaymetrics);
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;

		// The strip covers the middle 80 % of the screen height. For a 2000 px screen it is 1600
		// px tall and starts at y = 200, leaving the top and bottom 10 % free.
		layoutParams.height = (int) (height * 0.8F);
		layoutParams.width = DisplayUtils.dpToPx(12);
		layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
		layoutParams.x = 0;
		layoutParams.y = (int) (height * 0.1F);
		contentView = new RelativeLayout(mContext);
		contentView.setOnTouchListener(new EdgeTouchListener(this));
	}

	@Override
	public void onScreenOn() {
	}

	@Override
	public void onReset() {
	}

	@Override
	public void onExit() {
	}

	@Override
	public void onDestroy() {
	}

}
