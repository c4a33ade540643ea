/*
 * Holds the mutable state of the two bottom waves: paint, anti-aliasing draw filter, reusable
 * paths, the base sine samples and their two rotated copies, plus the sizes, offsets and per-frame
 * speeds that the drawable's onBoundsChange sets.
 */
package com.talvelor.ui.cover.slidehandle;

import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;

public final class WaveState {
	Paint wavePaint = new Paint();
	DrawFilter drawFilter;
	Path pathA;
	Path pathB;
	
	float[] baseWave;
    float[] waveA;
    float[] waveB;
  
    int baseline;
    int waveHeight;
    
    int sampleCount;
    int offsetA;
    int offsetB;
    int speedA;
    int speedB;
	
	public WaveState() {
		wavePaint.setAntiAlias(true);
		wavePaint.setStyle(Paint.Style.FILL);
		wavePaint.setColor(0x7fffffff);
		drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
		pathA = new Path();
		pathB = new Path();
	}
}
