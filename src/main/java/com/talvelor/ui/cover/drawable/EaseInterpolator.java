package com.talvelor.ui.cover.drawable;

import android.animation.TimeInterpolator;

final class EaseInterpolator implements TimeInterpolator {
    private float offset;
    
    EaseInterpolator(float offset){
    	this.offset = offset;
    }
    // shifts the input by the offset and wraps it back past 1
    @Override
    public final float getInterpolation(float input) {
        // For offsets in [0, 1) the output stays in [0, 1]: offset 0.3 with input 0.8 gives 0.1.
        float result = offset + input;
        if (result > 1) {
            return offset + input - 1;
        }
        return result;
    }
}
