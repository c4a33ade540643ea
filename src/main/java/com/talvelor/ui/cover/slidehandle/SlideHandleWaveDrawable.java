/*
 * Paints the slide handle as three layers: an icon at the top, five columns of short rounded bars
 * that scroll downward in a clipped band below it, and two overlapping filled sine waves along the
 * bottom that slide sideways at different speeds. onBoundsChange derives every size from the
 * bounds and allocates the wave arrays that draw reads. While the animator runs,
 * WaveUpdateListener moves the bars and invalidates, and each draw call then advances the wave
 * offsets itself.
 */
package com.talvelor.ui.cover.slidehandle;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.talvelor.sideslip.SideSlipManager;

public final class SlideHandleWaveDrawable extends AnimatedDrawable {
	
	/**
	 * Current vertical offset of each bar column; it is static, so every instance shares it.
	 */
	static float[] barOffsets = new float[5];
	
    private Drawable icon;
    
    private int mWidth;
    private int mHeight;
    private float barWidth, barGap;
    float barHeight;
    private float startX;
    private float barRows;
	
    float barStep;
    float scrollStep;
    
    private Paint barPaint = new Paint();
    
    private WaveState waveState;
    
    private ValueAnimator animator;
    
	public SlideHandleWaveDrawable(Context context) {
		barPaint.setColor(0x7fffffff);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        
        waveState = new WaveState();
        
        icon = context.getResources().getDrawable(R.drawable.lr);
	}
	
	@Override
	public void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
    	int newWidth = bounds.width();
    	int newHeight = bounds.height();
    	// Zero-sized bounds keep the previous geometry and avoid zero-length wave arrays and a
    	// zero divisor for barRows.
    	if (newWidth == 0 || newHeight == 0) {
    		return;
    	}
    	mWidth = newWidth;
    	mHeight = newHeight;
    	
    	// For 200x400 bounds, bar width is 6, bar height 40, gap 14 and step 40, so barRows is 10.
    	barWidth = 0.03f * mWidth;
    	barHeight = 0.1f * mHeight;
    	barGap = 0.07f * mWidth;
    	barStep = 0.1f * mHeight;
    	barRows = mHeight/barHeight;
    	
    	// Odd columns start one barStep lower than even ones, which staggers neighbouring columns.
    	for (int i = 0; i < 5; i++) {
    		if (i%2 != 0) {
    			barOffsets[i] = barStep;
    		} else {
    			barOffsets[i] = 0;
    		}
    	}
    	
    	// Centers the five bars: at width 200 the gap is 200-30-56=114 and hmarin is 8, so startX
    	// is 65 and the columns sit at 65, 85, 105, 125 and 145.
    	float gap = mWidth - 5*barWidth - 4*barGap;
    	int hmarin = (int) (0.08f*mWidth*0.5f);
    	int tmarin = (int) (0.1f*mHeight);
    	startX = hmarin + gap*0.5f;
    	
    	waveState.sampleCount = mWidth;
    	waveState.waveHeight = mHeight;
    	waveState.baseWave = new float[waveState.sampleCount];
    	waveState.waveA = new float[waveState.sampleCount];
    	waveState.waveB = new float[waveState.sampleCount];
    	
    	// This step makes one full sine period span the width; at height 400 each sample is
    	// 12*sin+28, so between 16 and 40.
    	float step = (float) (2*Math.PI/waveState.sampleCount);
    	final float zoom = 0.03f;
    	final float baseWaveHeight = 0.07f;
    	for (int i = 0; i < waveState.sampleCount; i++) {
    		waveState.baseWave[i] = (float) (zoom * waveState.waveHeight * Math.sin(step * i) + waveState.waveHeight * baseWaveHeight);
    	}
    	waveState.baseline = (int) (0.05f * waveState.waveHeight);
    	// Per-frame horizontal shift of each wave: 4 and 2 samples at width 200; below 50 pixels
    	// wide, speedB rounds to 0 and that wave stays still.
    	waveState.speedA = (int) (0.02f * waveState.sampleCount);
    	waveState.speedB = (int) (0.01f * waveState.sampleCount);
    	
    	scrollStep = 0.15f * barHeight;
    	
    	int intrinsicWidth = icon.getIntrinsicWidth();
    	int intrinsicHeight = icon.getIntrinsicHeight();
    	icon.setBounds((mWidth-intrinsicWidth)/2 + hmarin, tmarin, (mWidth + intrinsicWidth)/2 + hmarin, tmarin + intrinsicHeight);
    	
    	barPaint.setStrokeWidth(barWidth);
	}
	
	@Override
	public void startAnimation() {
		// A new endlessly repeating one-second animator is made only when none is running, so
		// repeated calls add no second animator.
		if (animator == null || !animator.isRunning()) {
			animator = ValueAnimator.ofFloat(0, 1);
			animator.addUpdateListener(new WaveUpdateListener(this));
			animator.setDuration(1000);
			animator.setRepeatCount(ValueAnimator.INFINITE);
			animator.start();
		} 
	}
	@Override
	public void stopAnimation() {
		if (animator != null && animator.isRunning()) {
			animator.cancel();
		}
	}
	
	@Override
	public void draw(Canvas canvas) {
		icon.draw(canvas);
		
        canvas.save();
        int headHeight = (int) (0.035f * mHeight);
        float waveHeight = 0.120000005f * waveState.waveHeight;
        // Bars are clipped to the band from just below the icon to above the waves; at height 400
        // that band ends at 352.
        canvas.clipRect(0, icon.getBounds().bottom + headHeight, mWidth, mHeight - waveHeight);
		for (int j = 0; j < 5; j++) {
			for (int i = 0; i < barRows; i++) {
				float xs = startX + j*(barWidth + barGap);
                float xe = xs;
                float ys = barOffsets[j] + i*(barHeight + barStep);
                float ye = ys+barHeight;
                canvas.drawLine(xs, ys, xe, ye, barPaint);
			}
		}
		canvas.restore();
		
		WaveState ws = waveState;
        canvas.setDrawFilter(ws.drawFilter);
        
        try {
			// Rotates baseWave left by each offset into waveA and waveB: the tail from the offset
			// is copied first, then the head wraps to the end.
			int aHeadLength = ws.baseWave.length - ws.offsetA;
			System.arraycopy(ws.baseWave, ws.offsetA, ws.waveA, 0, aHeadLength);
			System.arraycopy(ws.baseWave, 0, ws.waveA, aHeadLength, ws.offsetA);
			int bHeadLength = ws.baseWave.length - ws.offsetB;
			System.arraycopy(ws.baseWave, ws.offsetB, ws.waveB, 0, bHeadLength);
			System.arraycopy(ws.baseWave, 0, ws.waveB, bHeadLength, ws.offsetB);
		} catch (Exception e) {
			SideSlipManager.getInstance();
		}
        
        ws.pathA.reset();
        ws.pathB.reset();
        // Each path goes from the bottom-left corner along the wave, raised by baseline, then back
        // along the bottom edge, making a closed filled band.
        ws.pathA.moveTo(0, ws.waveHeight);
        ws.pathB.moveTo(0, ws.waveHeight);
        for (int i = 0; i < ws.sampleCount; i++) {
        	ws.pathA.lineTo(i, ws.waveHeight - ws.waveA[i] - ws.baseline);
			ws.pathB.lineTo(i, ws.waveHeight - ws.waveB[i] - ws.baseline);
		}
        
        ws.pathA.lineTo(ws.sampleCount, ws.waveHeight);
        ws.pathA.lineTo(0, ws.waveHeight);
        ws.pathB.lineTo(ws.sampleCount, ws.waveHeight);
        ws.pathB.lineTo(0, ws.waveHeight);
        
        canvas.drawPath(ws.pathA, ws.wavePaint);
        canvas.drawPath(ws.pathB, ws.wavePaint);
        
        // Wave motion advances per draw, not per animator fraction, so it follows the redraw rate.
        ws.offsetA += ws.speedA;
        ws.offsetB += ws.speedB;
        if (ws.offsetA >= ws.sampleCount) {
			ws.offsetA = 0;
        }
		if (ws.offsetB > ws.sampleCount) {
			ws.offsetB = 0;
		}
	}
}
