/*
 * Draws TextView text through a horizontal LinearGradient set on the view's own paint. The text
 * blends from start to end colour while the view is selected and is a flat normalColor otherwise.
 * The colours come from the GradientTextView styleable in XML. Each gradient is built on the first
 * draw in its state and then reused.
 */
package com.drarivik.launcher.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cmcm.chargemaster.R;

public class GradientTextView extends TextView {
    private int normalColor;
    private int selectedStartColor;
    private int selectedEndColor;
    
    private Paint paint;
    
    private LinearGradient selectedGradient = null;
    private LinearGradient normalGradient = null;

    /**
     * No attributes are read here, so all three colours keep Java's default of 0.
     */
    public GradientTextView(Context context) {
        super(context);
        
        initPaint();
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        readAttributes(context, attrs);
        
        initPaint();
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        readAttributes(context, attrs);
        
        initPaint();
    }
    
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray t = context.obtainStyledAttributes(attrs,
                R.styleable.GradientTextView);
        normalColor = t.getColor(0, Color.WHITE);
        selectedStartColor = t.getColor(1,
                0xff37f8ff);
        selectedEndColor = t.getColor(2,
                0xff38bcff);
    }
    
    private void initPaint() {
        paint = this.getPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(isSelected()){
            if (selectedGradient == null) {
                // Spans x from 0 to the measured width at first draw, e.g. 0 to 300 px for a 300
                // px view. CLAMP repeats the end colours beyond that span, and later size changes
                // keep the old span.
                selectedGradient = new LinearGradient(0, 0, getMeasuredWidth(), 0, new int[] {
                        selectedStartColor, selectedEndColor }, null, Shader.TileMode.CLAMP);
            }
            paint.setShader(selectedGradient);
        } else {
            // Two equal stops make this gradient a solid normalColor.
            if (normalGradient == null) {
                normalGradient = new LinearGradient(0, 0, getMeasuredWidth(), 0, new int[] {
                        normalColor, normalColor }, null, Shader.TileMode.CLAMP);
            }
            paint.setShader(normalGradient);
        }
        super.onDraw(canvas);
    }
}
