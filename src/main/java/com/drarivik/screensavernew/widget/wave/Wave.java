/*
 * Draws two filled sine-wave bands, a back one and a front one, and animates them by shifting each
 * phase by speed on every frame. The wave geometry comes from the view width times widthRatio, and
 * colors go through the setters and then rebuildPaints. The view redraws itself every 100 ms while
 * animating is true. The window turning GONE clears the flag, and other visibility changes or
 * gaining focus set it again.
 */
package com.drarivik.screensavernew.widget.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.alterel.theme.lockscreen.chargemaster.R;

public class Wave extends View {

	float phaseBack;
	private float phaseFront;

	// 振幅
	int amplitude;

	// 水的路径（上，下）
	private Path frontPath = new Path();
	private Path backPath = new Path();

	// 水的颜色
	private Paint frontPaint = new Paint();
	private Paint backPaint = new Paint();

	// 波动速度
	float speed;

	private float waveWidth;

	private int left, right, bottom;
	private float maxX;

	private double angularFrequency;

	public boolean animating = false;
	
	int aboveWaveColor;
	
	int blowWaveColor;
	
	float widthRatio;

	public Wave(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		phaseBack = 0f;
		// The front wave starts 0.8 radians ahead of the back one, so the two curves do not
		// coincide.
		phaseFront = 0.8f;
	}

	public Wave(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.a);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 重复变换，调用postInvalidate(); 需要调用onDraw方法即可实现动画效果
		
		// 画水
		canvas.drawPath(backPath, backPaint);// 这条线（上）
		canvas.drawPath(frontPath, frontPaint);// 这条线（下）

		// Paths rebuilt here are drawn on the next call, so each frame shows the shape computed
		// one frame earlier.
		if (animating) {
			frontPath.reset();
			backPath.reset();
			
			getWaveOffset();

			// 垂直移动距离
			int offsetY = 0;

			frontPath.moveTo(left, bottom + offsetY);
			float x = 0.0f;
			float y = 0.0f;

			// Samples every 20 px. Because amplitude is added to the sine, y stays between 0 and
			// twice the amplitude; for example, amplitude 12 gives y from 0 to 24.
			for (x = 0.0f; x <= maxX; x += 20) {
				y = (float) (amplitude * Math.sin(angularFrequency * x + phaseFront) + amplitude);
				frontPath.lineTo(x, y);

			}

			// Ending at the bottom-right corner closes the shape, so the fill covers everything
			// below the curve.
			frontPath.lineTo(right, bottom + offsetY);

			backPath.moveTo(left, bottom + offsetY);
			for (x = 0.0f; x <= maxX; x += 20) {
				y = (float) (amplitude * Math.sin(angularFrequency * x + phaseBack) + amplitude);
				backPath.lineTo(x, y);
			}
			backPath.lineTo(right, bottom + offsetY);

			// Posting the next redraw from inside onDraw keeps the loop going at about ten frames
			// a second until animating is cleared.
			postInvalidateDelayed(100);
		}

	}
	
	public final void setAboveWaveColor(int aboveColor) {
		this.aboveWaveColor = aboveColor;
	}

	public final void setBlowWaveColor(int blowWaveColor) {
		this.blowWaveColor = blowWaveColor;
	}
	
	/**
	 * The color setters only store values, so the waves keep their old colors until this builds
	 * new Paints.
	 */
	public final void rebuildPaints() {
		frontPaint = new Paint();
		frontPaint.setColor(aboveWaveColor);
		frontPaint.setStyle(Paint.Style.FILL);
		frontPaint.setAntiAlias(true);

		backPaint = new Paint();
		backPaint.setColor(blowWaveColor);
		backPaint.setStyle(Paint.Style.FILL);
		backPaint.setAntiAlias(true);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (View.GONE == visibility) {
			animating = false;
		} else {
			startAnimating();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// A zero waveWidth means the geometry was never computed because the view had no width
			// yet, so focus retries it.
			if (waveWidth == 0) {
				updateWaveGeometry();
			}
			if (getVisibility() == View.VISIBLE) {
				startAnimating();
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateWaveGeometry();
	}
	
	/**
	 * updates waves parameters
	 */
	private void updateWaveGeometry() {

		int width = getWidth();
		// Before layout the width is 0. Returning here keeps waveWidth at 0 instead of dividing by
		// it.
		if (width == 0) {
			return;
		}
		// Example: width 600 and widthRatio 1.5 give a 900 px wavelength, so the view shows two
		// thirds of a period.
		waveWidth = getWidth() * widthRatio;
		left = getLeft();
		right = getRight();
		bottom = getBottom() + 2;
		// maxX runs 20 px past the right edge, so the last sample is not short of it.
		maxX = right + 20.0f;

		angularFrequency = 2.0f * Math.PI / waveWidth;

		postInvalidate();// 重新执行onDraw 动画效果
	}

	private void startAnimating() {
		animating = true;
		postInvalidate();
	}
	
	/**
	 * Both phases grow by the same speed each frame, so the gap between them stays fixed.
	 */
	private void getWaveOffset() {
		if (phaseBack > Float.MAX_VALUE) {
			phaseBack = 0.0f;
		} else {
			phaseBack += speed;
		}

		if (phaseFront > Float.MAX_VALUE) {
			phaseFront = 0.0f;
		} else {
			phaseFront += speed;
		}
	}
}
