/*
 * Holds everything one ripple view needs: two paints, the touch point and radii, timing values and
 * the running animators. A press runs PressRunnable (highlight fade-in), then ExpandEndListener
 * (expand toward the center), then release, which restarts the animations and fades the ripple
 * out. The small listener classes write each animated value back into these fields and call the
 * invalidator. clickEnabled is static, so every ripple view in the process shares it, and mHandler
 * delivers the deferred click on the main thread.
 */
package com.drarivik.screensavernew.widget;

import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.alterel.ui.widget.ThrottledInvalidator;
import com.nineoldandroids.animation.ValueAnimator;

public final class RippleState {
	private int maxAlpha = 255;
	/**
	 * These are the start and end alpha of the 140 ms highlight animation in PressRunnable.
	 */
	int minAlpha = 70;
	int restAlpha = 255;
	private int highlightColor = 0xffe9edf2;
	private int rippleColor = 0xffd9e0e7;
	boolean circleMode = true;
	boolean pendingPress = false;
	boolean pressed = false;
	/**
	 * These durations are in milliseconds; RippleTextView overrides all four after construction.
	 */
	long expandDuration = 1200;
	long releaseDuration = 500;
	long fadeDuration = 250;
	long hideDelay = 150;
	/**
	 * This is private and never reassigned, so the first branch of release always runs the final
	 * expand.
	 */
	private boolean alwaysExpand = true;
	View mView = null;

	public RippleState(View view) {
		this.mView = view;

		// This overrides the field's true default; onSizeChanged reads circleMode to choose the
		// radii.
		circleMode = false;

		highlightPaint = new Paint();
		highlightPaint.setColor(highlightColor);
		highlightPaint.setAntiAlias(true);
		highlightPaint.setAlpha(0);

		ripplePaint = new Paint();
		ripplePaint.setColor(rippleColor);
		ripplePaint.setAntiAlias(true);
		ripplePaint.setAlpha(0);

		invalidator = new ViewInvalidator(this);
	}

	Paint highlightPaint;
	Paint ripplePaint;

	public float radius;
	float maxRadius;
	float touchRadius;
	float touchX;
	float touchY;
	float width;
	float height;
	boolean released;
	ThrottledInvalidator invalidator;
	RectF bounds = new RectF();
	/**
	 * Static: ACTION_DOWN in any ripple view clears it, and release(false) or the delayed click
	 * sets it again, so other views skip ripple handling in between.
	 */
	static boolean clickEnabled = true;

	private ValueAnimator animX;
	private ValueAnimator animY;
	private ValueAnimator animRadius;
	private ValueAnimator fadeOutAnim;
	ValueAnimator pressAnim;

	View.OnTouchListener touchListener;
	View.OnClickListener mOnClickListener;
	Runnable pressRunnable = new PressRunnable(this);

	final void cancelPress() {
		mView.removeCallbacks(pressRunnable);
	}

	/**
	 * Ends a press. If the press or expand animation is still running, every animation stops, the
	 * expand finishes quickly and a short fade follows; otherwise the highlight hides at once and
	 * the ripple fades over releaseDuration. A fromTouch value of false re-enables clicks here,
	 * while true leaves that to ClickHandler.
	 */
	final void release(boolean fromTouch) {
		pressed = false;

		if (!fromTouch)
			clickEnabled = true;

		if ((animX != null && animX.isRunning())
				|| pressAnim != null && pressAnim.isRunning()) // color animation is running still
				{
			boolean wasExpanding = (animX != null && animX.isRunning());

			if (fadeOutAnim != null)
				fadeOutAnim.cancel();
			if (pressAnim != null)
				pressAnim.cancel();
			if (animX != null)
				animX.cancel();
			if (animY != null)
				animY.cancel();

			// The remaining time is scaled by how much of the expand is left. With fadeDuration
			// 180 and the radius animation 25% done, alphaMod is 0.75, so the expand finishes in
			// 135 ms and the fade, lasting hideDelay, starts after 135 ms.
			float alphaMod = 1;
			if (animRadius != null) {
				if (animRadius.isRunning())
					alphaMod = 1 - animRadius.getAnimatedFraction();

				animRadius.cancel();
			}

			if (ripplePaint != null)
				ripplePaint.setAlpha(maxAlpha);

			if (fromTouch || wasExpanding || alwaysExpand) {
				long a = (long) (fadeDuration * alphaMod);
				startExpand(a);
			}

			long a = (long) (fadeDuration * alphaMod);
			startFadeOut(hideDelay, a, fromTouch);
		} else {
			if (fadeOutAnim != null)
				fadeOutAnim.cancel();
			if (pressAnim != null)
				pressAnim.cancel();

			if (highlightPaint != null) {
				highlightPaint.setAlpha(0);
				invalidator.requestUpdate(false);
			}

			startFadeOut(releaseDuration, 0, fromTouch);
		}
	}

	/**
	 * Animates the center from the touch point to the view center and the radius from touchRadius
	 * to maxRadius, all linearly over the same duration.
	 */
	final void startExpand(long duration) {
		ripplePaint.setAlpha(maxAlpha);

		animX = ValueAnimator.ofFloat(touchX, width / 2.0f).setDuration(duration);
		animX.setInterpolator(new LinearInterpolator());
		animX.addUpdateListener(new CenterXListener(this));
		animX.start();

		animY = ValueAnimator.ofFloat(touchY, height / 2.0f).setDuration(duration);
		animY.setInterpolator(new LinearInterpolator());
		animY.addUpdateListener(new CenterYListener(this));
		animY.start();

		animRadius = ValueAnimator.ofFloat(touchRadius, maxRadius).setDuration(duration);
		animRadius.setInterpolator(new LinearInterpolator());
		animRadius.addUpdateListener(new RadiusUpdateListener(this));
		animRadius.start();
	}

	/**
	 * Fades the ripple alpha from maxAlpha to 0 after startDelay; isClick makes FadeOutListener
	 * schedule the click message.
	 */
	private void startFadeOut(long duration, long startDelay, boolean isClick) {
		fadeOutAnim = ValueAnimator.ofInt(maxAlpha, 0).setDuration(duration);
		fadeOutAnim.setInterpolator(new LinearInterpolator());
		fadeOutAnim.setStartDelay(startDelay);

		fadeOutAnim.addUpdateListener(new CircleAlphaListener(this));
		fadeOutAnim.addListener(new FadeOutListener(this, isClick));
		fadeOutAnim.start();
	}

	/**
	 * It is bound to the main looper, so the click listener runs on the UI thread whichever thread
	 * sends the message.
	 */
	Handler mHandler = new ClickHandler(this, Looper.getMainLooper());
}
