/*
 * Text view that can load its typeface by name from a styled attribute through TypefaceCache and,
 * when its baseline flag is set, draws its text shifted toward the bottom edge.
 */
package com.talvelor.ui.cover.style;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cmcm.chargemaster.R;
import com.talvelor.ui.cover.TypefaceCache;

public class StyleTextView extends TextView {
    private static final int[] LAYOUT_ATTRS = new int[] {
        android.R.attr.typeface
    };

    private boolean alignBaseline;
    
    public StyleTextView(Context context) {
        this(context, null);
    }

    public StyleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StyleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StyleTextView);

        // Index 1 holds the typeface name and index 2 the baseline flag; without a name the
        // default typeface stays.
        String typeface = a.getString(1);
        alignBaseline = a.getBoolean(2, false);
        
        if (typeface != null) {
            if (typeface != null) {
                Typeface tf = TypefaceCache.loadTypeface(getContext(), typeface);
                setTypeface(tf);
            }
        }

        a.recycle();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        if (!alignBaseline) {
            super.onDraw(canvas);
            return;
        }
        final int prevCount = canvas.save(Canvas.MATRIX_SAVE_FLAG);
        // Shifts by 80% of the space below the baseline, so height 60 and baseline 45 give 12
        // pixels; a negative result is clamped to 0, and restoreToCount undoes the shift after
        // drawing.
        int delta = (int) (0.8f*(getHeight() - getBaseline()));
        if (delta <= 0) {
            delta = 0;
        }
        canvas.translate(0, delta);
        super.onDraw(canvas);
        canvas.restoreToCount(prevCount);
    }
}
