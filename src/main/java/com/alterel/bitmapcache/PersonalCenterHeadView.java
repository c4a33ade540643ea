/*
 * Draws the view's drawable as a circular avatar with an optional drop shadow and a stroked
 * border. onDraw paints into an offscreen ARGB bitmap the size of the source, then scales that
 * bitmap into destRect, which onMeasure sets to the measured size. Nine-patch drawables are first
 * rendered to an 89 dp square bitmap; any other non-bitmap drawable draws nothing. The setters
 * only store values, which are read at the next draw.
 */
package com.alterel.bitmapcache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.alterel.base.util.ui.TextUnitConverter;

public class PersonalCenterHeadView extends AppIconImageView {
	public PersonalCenterHeadView(final Context context, final android.util.AttributeSet attrs) {
		super(context, attrs);
	}

	private int borderColour = 0;
	public void setStrokeWidth(int strokeWidth) {
		mStrokeWidth = strokeWidth;
	}
	private int mStrokeWidth = 0;
	public void setShadow(boolean shadowEnabled) {
		this.shadowEnabled = shadowEnabled;
	}
	private boolean shadowEnabled = false;
	public void setShadowColor(int shadowColor) {
		this.shadowColor = shadowColor;
	}
	private int shadowColor = Color.GRAY;
	public void setColour(int colour) {
		this.borderColour = colour;
	}

	private PaintFlagsDrawFilter drawFilter  = new PaintFlagsDrawFilter(0,Paint.FILTER_BITMAP_FLAG|Paint.ANTI_ALIAS_FLAG);
	private Rect destRect = new Rect(0,0,0,0);
	@Override
	protected void onDraw(Canvas can) {
		// Created on the first draw and reused afterwards. It is used only to draw the finished
		// bitmap, with anti-aliasing.
		if(paint == null) {
			paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
			paint.setColor(0xffffffff);
			paint.setTextAlign(Paint.Align.CENTER);
		}

		if(destRect == null || paint == null) {
			return ;
		}
		can.setDrawFilter(drawFilter);
		if(getDrawableBitmap() != null && !getDrawableBitmap().isRecycled()) {
			Bitmap originalBitmap = getDrawableBitmap();
			// 拿到圆角的中心所在的位置，即宽和高的一半  
			int radius = originalBitmap.getWidth() / 2;

			Bitmap output = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);
			// The shader samples the source at the same coordinates as the output, so the circle
			// shows the matching part of the image.
			BitmapShader shader = new BitmapShader(originalBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			
			if(shadowEnabled) { // 绘制阴影圆形
				Paint shadowPaint = new Paint();
				shadowPaint.setAntiAlias(true);
				
				shadowPaint.setColor(shadowColor);
				// The shadow is drawn first, one pixel lower and 3 pixels wider than the photo
				// circle, so the photo covers most of it. Example: radius 60 and stroke 4 give a
				// shadow of radius 59 centred at (60,61).
				canvas.drawCircle(radius, radius + 1, radius - mStrokeWidth + 3, shadowPaint);
			}

			// 绘制圆形图片
			Paint photoPaint = new Paint();
			photoPaint.setAntiAlias(true);
			photoPaint.setShader(shader);
			canvas.drawCircle(radius, radius, radius - mStrokeWidth, photoPaint);
			
	        // 绘制边框  
			Paint circlePaint = new Paint();
			circlePaint.setStyle(Paint.Style.STROKE);
			circlePaint.setAntiAlias(true);
			circlePaint.setColor(borderColour);
			circlePaint.setStrokeWidth(mStrokeWidth);
			// The stroke is centred on the photo circle's edge, so half of it lies outside the
			// photo.
			canvas.drawCircle(radius, radius, radius - mStrokeWidth, circlePaint);  


			// Scaling into destRect makes the drawn size follow the view's measured size rather
			// than the source bitmap.
			if(output != null)
				can.drawBitmap(output, null, destRect, paint);
		}

	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Refreshed on every measure so that destRect matches the latest size.
		destRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
	}

	private Bitmap getDrawableBitmap() {
		Drawable draw = getDrawable();

		if(draw != null) {
			if(draw instanceof BitmapDrawable){
				return ((BitmapDrawable)draw).getBitmap();
			}else if(draw instanceof NinePatchDrawable){
				// Nine-patches have no intrinsic bitmap, so one is drawn into an 89 dp square.
				// RGB_565 has no alpha channel, so transparent parts come out opaque.
				int w = TextUnitConverter.dpToPx(getContext(), 89.0f);
				int h = TextUnitConverter.dpToPx(getContext(), 89.0f);

				NinePatchDrawable d9 = (NinePatchDrawable)draw;
				d9.setBounds(0, 0, w, h);
				Bitmap bMap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
				Canvas newCan = new Canvas(bMap);
				d9.draw(newCan);

				return bMap;
			}
		}

		return null;
	}
}
