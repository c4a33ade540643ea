/*
 * Draws a ring stroked with a sweep gradient and rotates it by the drawable's level, so stepping
 * the level makes it spin.
 */
package com.drarivik.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;

public final class SpinnerDrawable extends Drawable
{

	/**
	 * size of stroke in dp
	 */
	private int mStrokeWidth = 3;

	/**
	 * screen density
	 */
	private float density;

	private Paint paint;

	// the rotation angle is speed * level (0~10000) * 360 / 10000 degrees
	private int speed = 1;

	// gradient colors, gray
	public int[] colors = { 0x00545454, 0x545454, 0xFF545454 };

	private SweepGradient gradient;

	public SpinnerDrawable(final Context context, int strokeWidth)
	{
		speed = 3;
		this.mStrokeWidth = strokeWidth;
		density = context.getResources().getDisplayMetrics().density;

		// create paint
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		// Stroke width is in dp: 3 dp at density 2 gives a 6 px stroke.
		paint.setStrokeWidth(mStrokeWidth * density);

	}

	/**
	 * Returning true after invalidateSelf makes each level change redraw the ring.
	 */
	@Override
	protected boolean onLevelChange(int level)
	{
		super.onLevelChange(level);
		invalidateSelf();
		return true;
	}

	@Override
	public void draw(Canvas canvas)
	{
		if (gradient == null)
		{
			// Built once and centred on the bounds at first draw; later changes to the bounds keep
			// the old centre.
			gradient = new SweepGradient(getBounds().centerX(),
					getBounds().centerY(),
					colors, new float[] { 0, 0.2f, 1 });
			paint.setShader(gradient);
		}

		// using getLevel() as a rotating parameter
		float rotate = (speed * getLevel()) * 360.0f / 10000;

		// rotate canvas, so that the gradient looks rotating
		canvas.save();
		// With speed set to 3 in the constructor, level 5000 gives 3 × 5000 × 360 / 10000 = 540
		// degrees.
		canvas.rotate(rotate, getBounds().centerX(),
				getBounds().centerY());
		// The radius keeps the stroke inside the bounds: a 100 px width with a 6 px stroke gives
		// 50 − 6 = 44.
		canvas.drawCircle(getBounds().centerX(),
				getBounds().centerY(),
				getBounds().width() / 2 - mStrokeWidth * density, paint);
		canvas.restore();
	}

	@Override
	public void setAlpha(int alpha)
	{
	}

	@Override
	public void setColorFilter(ColorFilter filter)
	{
	}

	@Override
	public int getOpacity()
	{
		return 0;
	}

}
