/*
 * On each animator frame, moves every bar column down by scrollStep and invalidates the drawable.
 * A column that has reached barStep first jumps to -barHeight; at height 400 it goes from 40 to
 * -40, then to -34.
 */
package com.talvelor.ui.cover.slidehandle;

import android.animation.ValueAnimator;

final class WaveUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	
	private SlideHandleWaveDrawable owner ;

	WaveUpdateListener(SlideHandleWaveDrawable d) {
		owner = d;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		SlideHandleWaveDrawable d = owner;
		for (int i = 0; i < 5; i++) {
			if (SlideHandleWaveDrawable.barOffsets[i] >= d.barStep) {
				SlideHandleWaveDrawable.barOffsets[i] = -d.barHeight;
			}
		}
		for (int i = 0; i < 5; i++) {
			SlideHandleWaveDrawable.barOffsets[i] += d.scrollStep;
		}
		
		d.invalidateSelf();
	}
}
