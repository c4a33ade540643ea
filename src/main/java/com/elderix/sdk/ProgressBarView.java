/*
 * Toolbar progress bar drawn as a grey filled rectangle. Its width follows the 0 to 100 progress
 * value set by the web clients.
 */
package com.elderix.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public final class ProgressBarView extends View {
    private Paint paint = null;
    private int progress = 0;

    public ProgressBarView(Context context) {
        super(context);
        paint = new Paint();
        paint.setColor(Color.parseColor("#7d7d7d"));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    public final void setProgress(int newProgress) {
        this.progress = newProgress;
        invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The fill is the view width times progress/100, truncated to an int. For example, a 400
        // px view at 25 fills 0 to 100 px.
        canvas.drawRect(0.0f, 0.0f, (float) ((int) (((float) getWidth()) * (((float) this.progress) / 100.0f))), (float) getHeight(), this.paint);
    }
}
