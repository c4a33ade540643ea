/*
 * Adds cover views to the WindowManager as overlay windows, one per slot. Slot 0 is the
 * key-handling full cover, slot 1 a screen-height system-error window and slot 2 a one-pixel toast
 * window. A slot stores its view, so a later attach to a filled slot is ignored until
 * detachFromWindow clears it. Add and remove failures are printed and swallowed, so a failed add
 * still leaves the slot marked as filled.
 */
package com.drarivik.ss5;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.alterel.AppInitializer;
import com.drarivik.launcher.util.ScreenUtils;

public final class WindowCoverHost implements CoverWindowHost {
	private Context mContext;
	/**
	 * Installed on the slot 0 view, so key presses on the cover reach it.
	 */
	private View.OnKeyListener keyListener;
	private WindowManager windowManager;
	private View topCoverView = null;
	private View bottomCoverView = null;
	private View sideCoverView = null;


	public WindowCoverHost(Context context, View.OnKeyListener keyListener) {

		this.mContext = context;
		this.keyListener = keyListener;
		this.windowManager = ((WindowManager) this.mContext.getSystemService(android.content.Context.WINDOW_SERVICE));
	}

	@Override
	public final void attachToWindow(View view, int slot) {
		if (view != null) {
			switch (slot) {
			case 0:
				if (this.topCoverView == null) {
					this.topCoverView = view;
					// Focusable in touch mode so the cover can take key focus, letting keyListener
					// see keys such as back.
					view.setFocusableInTouchMode(true);
					view.setOnKeyListener(this.keyListener);

					WindowManager windowManager = this.windowManager;
					WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
					if (Build.VERSION.SDK_INT >= 19) {
						Point realSize = new Point();
						windowManager.getDefaultDisplay().getRealSize(realSize);
						layoutParams.width = -1;
						layoutParams.height = (realSize.y > realSize.x ? realSize.y : realSize.x);
						layoutParams.gravity = Gravity.TOP;
						layoutParams.flags = 222823936;
					} else {
						layoutParams.width = -1;
						layoutParams.height = -1;
						layoutParams.flags = 21626880;
					}
					if (Build.VERSION.SDK_INT >= 19) {
						layoutParams.systemUiVisibility = 0;
					} else {
						layoutParams.systemUiVisibility = getSystemUiVisibility();
					}
					// The window is translucent, held in portrait, typed as a system error window
					// and tagged with the application context's package name.
					layoutParams.format = PixelFormat.TRANSLUCENT;
					layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
					layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
					layoutParams.height = -1;
					layoutParams.systemUiVisibility = getSystemUiVisibility();
					layoutParams.packageName = AppInitializer.getContext().getPackageName();
					addWindowView(view, layoutParams);
				}
				break;
			case 1:
				// Slot 1 is a full-width window as tall as ScreenUtils reports the screen,
				// anchored at 0,0.
				if (this.sideCoverView == null) {
					this.sideCoverView = view;
					WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
					wlp.width = -1;
					wlp.gravity = 51;
					wlp.x = 0;
					wlp.y = 0;
					wlp.height = ScreenUtils.getScreenHeight(this.mContext);
					wlp.flags = 776;
					wlp.format = PixelFormat.TRANSLUCENT;
					wlp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
					addWindowView(view, wlp);
				}
				break;
			case 2:
				// Slot 2 is a single-pixel toast window at 0,0.
				if (this.bottomCoverView == null) {
					this.bottomCoverView = view;
					WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
					lp.width = 1;
					lp.gravity = 51;
					lp.x = 0;
					lp.y = 0;
					lp.height = 1;
					lp.flags = 56;
					lp.format = PixelFormat.TRANSLUCENT;
					lp.type = WindowManager.LayoutParams.TYPE_TOAST;
					addWindowView(view, lp);
				}
				break;
			}
		}
	}

	@Override
	public final void detachFromWindow(View view, int slot) {
		if (view != null) {
			switch (slot) {
			case 0:
				this.topCoverView = null;
				break;
			case 1:
				this.sideCoverView = null;
				break;
			case 2:
				this.bottomCoverView = null;
				break;
			}
			try {
				// removeViewImmediate takes the window down synchronously instead of on a later
				// pass.
				this.windowManager.removeViewImmediate(view);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	
	private void addWindowView(View view, WindowManager.LayoutParams layoutParams) {
		try {
			this.windowManager.addView(view, layoutParams);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * System UI visibility value, one for API 19 and above and another below.
	 */
	private static int getSystemUiVisibility() {
		return Build.VERSION.SDK_INT >= 19 ? 5638 : 5632;
	}
}
