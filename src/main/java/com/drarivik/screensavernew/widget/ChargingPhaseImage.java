/*
 * For bitmap drawables, draws a white stroked circle and then the image onto one offscreen layer;
 * any other drawable is drawn normally. Only the three-argument constructor reads the stroke width
 * from a styled attribute; the two-argument one keeps 1.0.
 */
package com.drarivik.screensavernew.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cmcm.chargemaster.R;
import com.drarivik.screensavernew.util.DisplayUtils;

public class ChargingPhaseImage extends ImageView {
	private float strokeWidth = 1.0f;
	private RectF arcBounds = new RectF();
	
	public ChargingPhaseImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
		if(a != null){
			strokeWidth = (float) a.getDimension(14, 1.0f);
			a.recycle();
		}
	}

	public ChargingPhaseImage(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	protected void onDraw(Canvas canvas) {

		Drawable drawable = getDrawable();

		if (drawable instanceof BitmapDrawable) {
			Bitmap b = ((BitmapDrawable) drawable).getBitmap();
			// A missing or recycled bitmap draws nothing at all, not even the superclass content.
			if(b == null || b.isRecycled())
				return;
			
			// The layer covers the view and is restored only after super.onDraw, so the circle and
			// the image are composited together.
			int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.HAS_ALPHA_LAYER_SAVE_FLAG);
			
			// This is a copy of the drawable's paint, so changes here do not apply when
			// super.onDraw draws the bitmap.
			final Paint paint = new Paint(((BitmapDrawable)drawable).getPaint());
			paint.setColor(0xffffffff);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(DisplayUtils.dpToPx(strokeWidth));
			paint.setAntiAlias(true);
			paint.setDither(true);
			// A 2-pixel inset keeps the stroke inside the view, and both sides use the width, so
			// the circle's size follows the view width.
			arcBounds.set(2, 2, getWidth() - 2, getWidth() - 2);
			// Starting at -90 degrees with a 360-degree sweep draws a full circle beginning at the
			// top.
			canvas.drawArc(arcBounds, -90, 360, false, paint);				
			// 102 out of 255 is 40% opacity.
			paint.setAlpha(102);
			canvas.drawArc(arcBounds, 270, 0, false, paint);	
			
			super.onDraw(canvas);
			canvas.restoreToCount(saveCount);
		} else {
			super.onDraw(canvas);
		}
		
	}

}
