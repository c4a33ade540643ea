/*
 * Places a Wave at the top of a vertical container and paints the area below it, so the wave marks
 * a level set by progress. Styled attributes supply the colors, the progress, and indexed presets
 * for wavelength, amplitude and speed. updateOffset turns progress into the Wave's top margin.
 * onDraw paints a background band down to the wave's bottom, then a solid fill in the lower color
 * beneath it.
 */
package com.drarivik.screensavernew.widget.wave;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.screensavernew.util.DisplayUtils;

public class WaveView extends LinearLayout {
	
	public Wave wave;
	private Paint backgroundPaint;
	private Paint fillPaint;
	
	private int progress;
	private int waveTop;
	
	private int aboveColor;
	private int blowColor;
	
	// 渲染波浪效果的参数
	private int amplitudeLevel;
	private int shapeSetting;
	private int speedSetting; 
	
	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.setOrientation(LinearLayout.VERTICAL);
		Resources.Theme currentTheme = context.getTheme();
		TypedArray colormap = currentTheme.obtainStyledAttributes(attrs,
				com.cmcm.chargemaster.R.styleable.WaveView, R.attr.a, 0);
		
		// Attributes are read by styleable index. Unset colors default to white.
		aboveColor = colormap.getColor(0, 
				Color.WHITE);
		
		blowColor = colormap.getColor(1, 
				Color.WHITE);
		
		//progress
		progress = colormap.getInt(2, 
				0);
		
		//amplitude setting 
		amplitudeLevel = colormap.getInt(4, 
				2);
		
		//shape setting
		shapeSetting = colormap.getInt(3,
				1);
		
		//3 wave speed settings
		speedSetting = colormap.getInt(5, 
				1);

		colormap.recycle();
		
		wave = new Wave(context, null);
		
		int amplitude = 0;
		float speed = 0;
		float widthRatio = 0;
		
	 	// Shape presets 1, 2 and 3 set the wavelength to 1.5, 1 and 0.5 times the view width.
	 	switch (shapeSetting) {
		case 1:widthRatio = 1.5f;
			break;
		case 2:widthRatio = 1f;
			break;
		case 3:widthRatio = 0.5f;
			break;
		default:
			break;
		}
		
		wave.widthRatio = widthRatio;
		
		// Amplitude presets 1, 2 and 3 give 16, 12 and 5 px, so a higher level means a flatter
		// wave.
		switch (amplitudeLevel) {
		case 1:amplitude = 16;
			break;
		case 2:amplitude = 12;
			break;
		case 3:amplitude = 5;
			break;
		default:
			break;
		}
	 	wave.amplitude = amplitude;
		
	 	// Speed presets give phase steps of 0.18, 0.09 and 0.05 radians per frame.
	 	switch (speedSetting) {
		case 1:speed = 0.18f;
			break;
		case 2:speed = 0.09f;
			break;
		case 3:speed = 0.05f;
			break;
		default:
			break;
		}
	 	wave.speed = speed;
	 	// The back wave's starting phase depends on amplitude; with amplitude 12 it starts at 4.8
	 	// radians, against the front wave's 0.8.
	 	wave.phaseBack = wave.amplitude * 0.4f;
		// The Wave is as wide as the real screen and exactly twice the amplitude tall, matching
		// the 0 to 2 × amplitude range of its curve.
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				DisplayUtils.getRealScreenWidth(), wave.amplitude << 1);
		
		wave.setLayoutParams(lp);
		wave.setAboveWaveColor(aboveColor);
		wave.setBlowWaveColor(blowColor);
		wave.rebuildPaints();
		addView(wave);
		
		backgroundPaint = new Paint();
		backgroundPaint.setColor(Color.TRANSPARENT);
		backgroundPaint.setStyle( Paint.Style.FILL );  
		
		fillPaint = new Paint();
		// The fill takes the lower wave's color, and setColor updates both together so they stay
		// matched.
		fillPaint.setColor(blowColor);
		fillPaint.setStyle( Paint.Style.FILL );  
		
		setProgress(progress);
	}
	
	public void setProgress(int progress) {
		// Values above 100 are capped at 100 before the offset is computed.
		this.progress = (progress > 100) ? 100 : progress;
		updateOffset();
	}
	
	public void setColor(int aboveColor, int blowColor) {
		if (wave != null) {
			wave.setAboveWaveColor(aboveColor);
			wave.setBlowWaveColor(blowColor);
			wave.rebuildPaints();
			fillPaint.setColor(blowColor);
		}
	}
	
	public void setWaveVisibility(int visible) {
		wave.setVisibility(visible);
	}
	
    @Override
    protected void onDraw(Canvas canvas) { 
    	int left,top,right,bottom;
    	left = 0;
    	top = 0;
    	right  = DisplayUtils.getScreenWidth();
    	// The background band runs from the top down to the wave's bottom edge, derived from
    	// waveTop.
    	bottom = waveTop + wave.getHeight();
    	
        canvas.drawRect(left, top, right, bottom, backgroundPaint); 
    	
        // Children are drawn after onDraw, so the Wave appears on top of both rectangles.
        super.onDraw(canvas); 
        
        left = 0;
        // The fill starts at the Wave's bottom edge and runs to the real screen height.
        top = wave.getTop() + wave.getHeight();
        bottom = DisplayUtils.getRealScreenHeight();
        canvas.drawRect(left, top, right, bottom, fillPaint);  
        
    }
    
    

	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			updateOffset();
		}
	}

	private void updateOffset() {

		// Example: height 1000 and progress 30 give a top margin of 700, so higher progress raises
		// the wave. Before layout the height is 0, which is why focus gain recomputes this.
		waveTop = (int)(getHeight() * (1f - (progress / 100f)));
		ViewGroup.LayoutParams layoutParams = wave.getLayoutParams();
		// addView turns the constructor's plain params into LinearLayout params, which the cast
		// depends on. The margin is only set when it changes, so no needless relayout is
		// requested.
		if (layoutParams != null) {
			if (((LinearLayout.LayoutParams)layoutParams).topMargin != waveTop) {
				((LinearLayout.LayoutParams)layoutParams).topMargin = waveTop;
				wave.setLayoutParams(layoutParams);
			}
		}
	}

	/**
	 * Replaces the default transparent band color. The change shows on the next redraw.
	 */
	public void setBgColor(int color) {
		backgroundPaint.setColor(color);
	}
}
