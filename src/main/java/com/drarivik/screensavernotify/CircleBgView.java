/*
 * Paints two concentric translucent circles, centred in the view, behind its image. Radii of 65 dp
 * and 125 dp are converted to pixels once in the constructor. The larger circle is drawn first so
 * the smaller one sits on top of it.
 */
package com.drarivik.screensavernotify;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

public class CircleBgView extends ImageView {
    
    private Paint outerPaint;
    private Paint innerPaint;
    private Context mContext;
    
    private int innerRadius = 0;
    private int outerRadius = 0;

    public CircleBgView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        int[] color = new int[] {0x68C046, 0x31BFE9};
        mContext = context;
        
        // At a density of 2.0 the inner radius is 130 px and the outer radius is 250 px; the int
        // cast drops any fraction.
        innerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65, mContext.getResources().getDisplayMetrics());
        outerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 125, mContext.getResources().getDisplayMetrics());
        
        innerPaint = new Paint();
        innerPaint.setColor(Color.parseColor("#1e7C20BE"));
        
        outerPaint = new Paint();
        outerPaint.setColor(Color.parseColor("#147C20BE"));

    }
    

    public CircleBgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        
        canvas.save();
        // The right shift halves the size; a 301 px wide view centres at 150.
        int cx = getWidth()>>1;
        int cy = getHeight()>>1;
        canvas.drawCircle(cx, cy, outerRadius, outerPaint);
        canvas.drawCircle(cx, cy, innerRadius, innerPaint);
        canvas.restore();
        // super.onDraw runs after the circles so that the image is drawn over them.
        super.onDraw(canvas);
    }
}
