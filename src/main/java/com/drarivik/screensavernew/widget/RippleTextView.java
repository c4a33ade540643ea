package com.drarivik.screensavernew.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * A TextView that draws a ripple behind its text and delivers clicks after the ripple. Touch
 * events update a RippleState, which runs the animations. Clicks are held in that state and fired
 * by its handler instead of by TextView, and onSizeChanged must have run for the bounds and radii
 * to be set.
 */
public class RippleTextView extends TextView {
	private RippleState ripple;

	public RippleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		ripple = new RippleState(this);

		// reconfigure
		ripple.fadeDuration = 180;
		ripple.hideDelay = 100;
		ripple.expandDuration = 600;
		ripple.releaseDuration = 350;

		// TextView still gets a listener so the view stays clickable; the real listener is stored
		// by the setOnClickListener override.
		super.setOnClickListener(new NoOpClickListener());
	}

	public void setIsCircle(boolean flag) {
		ripple.circleMode = flag;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Another ripple view holds the shared click flag, so this one handles the event as plain
		// text, without a ripple.
		if (!RippleState.clickEnabled && !ripple.pressed){
			return super.onTouchEvent(event);
		}
		
		// The touch listener is called before ripple handling, and its result is ignored, so it
		// cannot consume the event.
		if (ripple.touchListener != null)
			ripple.touchListener.onTouch(ripple.mView, event);

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			ripple.pressed = true;
			RippleState.clickEnabled = false;
			ripple.released = false;
			ripple.touchRadius = 0;

			if (ripple.highlightPaint != null)
				ripple.highlightPaint.setAlpha(0);
			if (ripple.ripplePaint != null)
				ripple.ripplePaint.setAlpha(0);

			ripple.touchX = event.getX();
			ripple.touchY = event.getY();

			// A second ACTION_DOWN before the tap timeout replaces the pending highlight instead
			// of queuing two.
			if (ripple.pendingPress)
				ripple.cancelPress();

			ripple.pendingPress = true;
			ripple.mView.postDelayed(ripple.pressRunnable,
					ViewConfiguration.getTapTimeout());
			break;

		case MotionEvent.ACTION_CANCEL:
			if (ripple.pendingPress)
				ripple.cancelPress();

			if (!ripple.released) {
				ripple.released = true;
				ripple.release(false);
			}
			break;

		case MotionEvent.ACTION_UP:
			if (!ripple.released) {
				// A tap shorter than the tap timeout still starts the highlight now, so release
				// takes its running-animation branch and expands the ripple.
				if (ripple.pendingPress) {
					ripple.cancelPress();
					ripple.pressRunnable.run();
				}
				ripple.released = true;
				// Passing true schedules the click through FadeOutListener and ClickHandler.
				ripple.release(true);
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (!ripple.released) {
				// Leaving the view's bounds ends the press without a click.
				if (!ripple.bounds.contains(event.getX(), event.getY())) {
					ripple.cancelPress();
					ripple.released = true;
					ripple.release(false);
				}
			}
			break;

		}

		return super.onTouchEvent(event);
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		ripple.mOnClickListener = l;
	}

	@Override
	public void setOnTouchListener(OnTouchListener l) {
		ripple.touchListener = l;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		RippleState r = ripple;

		canvas.save();
		canvas.clipRect(0, 0, r.width, r.height);

		// The highlight is centered with the fixed radius from onSizeChanged, and the ripple
		// follows the animated touch point and radius; both are drawn before the text.
		if (r.highlightPaint != null) {
			if (r.highlightPaint.getAlpha() != 0) {
				canvas.drawCircle(r.width / 2, r.height / 2, r.radius,
						r.highlightPaint);
			}
		}

		if (r.ripplePaint != null) {
			if (r.ripplePaint.getAlpha() != 0) {
				canvas.drawCircle(r.touchX, r.touchY, r.touchRadius,
						r.ripplePaint);
			}
		}

		canvas.restore();

		super.onDraw(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (h > 0 & w > 0 & ripple != null) {
			RippleState r = ripple;
			r.height = h;
			r.width = w;

			float w2 = Math.abs(r.width);
			float h2 = Math.abs(r.height);
			float maxRadius = (float) Math.sqrt(h2 * h2 + w2 * w2);

			// For a 300 by 100 view, circle mode gives 100 / 2.2 ≈ 45.5 for both radii; otherwise
			// each is half the diagonal, sqrt(300² + 100²) / 2 ≈ 158.1. setIsCircle takes effect
			// only at the next size change.
			r.maxRadius = r.circleMode ? Math.min(r.height, r.width) / 2.2f
					: maxRadius / 2.0f;
			r.radius = r.circleMode ? Math.min(r.height, r.width) / 2.2f
					: maxRadius / 2.0f;

			r.bounds.set(0, 0, r.width, r.height);

			r.mView.invalidate();
		}
	}
}
