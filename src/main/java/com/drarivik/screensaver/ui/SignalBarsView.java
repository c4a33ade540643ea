/*
 * Base view that paints bars from the package-visible signalLevel. Subclasses set that field and
 * then invalidate.
 */
package com.drarivik.screensaver.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Four rising bars, as many of them bright as the signal level (0-4); -1 draws them all dim.
 */
abstract class SignalBarsView extends View {
    int signalLevel = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    SignalBarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The width splits into seven slots, with bars in slots 0, 2, 4 and 6. Bar heights grow by
        // a quarter each, so bar 3 reaches the top.
        float barWidth = getWidth() / 7f;
        for (int i = 0; i < 4; i++) {
            // Bar i is bright when i < level: level 2 lights bars 0 and 1, and level 0 or -1
            // lights none. Every other bar uses a translucent white.
            paint.setColor(i < signalLevel ? Color.WHITE : 0x55FFFFFF);
            float left = i * barWidth * 2;
            float top = getHeight() * (3 - i) / 4f;
            canvas.drawRect(left, top, left + barWidth, getHeight(), paint);
        }
    }
}
