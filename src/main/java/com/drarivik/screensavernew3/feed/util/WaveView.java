/*
 * Draws expanding, fading circles centered in the view, one per WaveHolder in its list. Each
 * onDraw pass stamps a start time for any holder it sees for the first time. It computes the
 * holder's radius from elapsed time through that holder's view's interpolator and sets the paint
 * alpha from how far the radius has moved toward this view's maxRadius. Holders whose duration has
 * elapsed are removed. While any holder remains, onDraw schedules another pass 10 ms later, so the
 * animation keeps itself going until the list empties.
 */
package com.drarivik.screensavernew3.feed.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WaveView extends View {
    private Paint paint;
    private float maxRadius;
    private float initialRadius;
    private long duration = 1000;
    private float maxRadiusRate = 0.85f;
    private float alphaFactor = 0.5f;
    private Interpolator mInterpolator;
    private boolean maxRadiusFixed;
    private List<WaveHolder> waves = new ArrayList<WaveHolder>();
    /**
     * Start times are keyed by holder identity rather than equals, and are filled lazily at a
     * holder's first draw.
     */
    private Map<WaveHolder, Long> startTimes = new IdentityHashMap<WaveHolder, Long>();

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new EmptyRunnable();
        mInterpolator = new LinearInterpolator();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!maxRadiusFixed) {
            // For example, a 400×600 px view at rate 0.85 gives 400*0.85/2 = 170 px, so the
            // largest circle spans 85% of the shorter side.
            maxRadius = Math.min(w, h) * maxRadiusRate / 2;
        }
    }

    public void setMaxRadiusRate(float maxRadiusRate) {
        this.maxRadiusRate = maxRadiusRate;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Iterator<WaveHolder> iterator = waves.iterator();
        while (iterator.hasNext()) {
            WaveHolder holder = iterator.next();
            Long startTime = startTimes.get(holder);
            if (startTime == null) {
                startTime = System.currentTimeMillis();
                startTimes.put(holder, startTime);
            }
            long elapsed = System.currentTimeMillis() - startTime;
            float progress = elapsed / (float) holder.waveView.duration;
            // With duration 1000 and 250 ms elapsed, progress is 0.25 and the linear interpolator
            // yields radius initial + 0.25*(max - initial).
            float radius = holder.waveView.initialRadius + (holder.waveView.maxRadius - holder.waveView.initialRadius)
                    * holder.waveView.mInterpolator.getInterpolation(progress);
            if (elapsed < holder.waveView.duration) {
                if (radius >= initialRadius) {
                    // Alpha falls linearly from alphaFactor*255 at initialRadius to 0 at
                    // maxRadius; with initial 0, max 170 and radius 42.5 it is 0.5*0.75*255,
                    // truncated to 95.
                    int alpha = (int) (alphaFactor * ((maxRadius - radius) / (maxRadius - initialRadius)) * 255);
                    paint.setAlpha(alpha);
                } else {
                    paint.setAlpha((int) (alphaFactor * 255));
                }

                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);
            } else {
                // Removing through the iterator keeps the loop valid while the list shrinks.
                iterator.remove();
                startTimes.remove(holder);
            }
        }

        if (waves.size() > 0) {
            postInvalidateDelayed(10);
        }
    }

    public void setInitialRadius(float initialRadius) {
        this.initialRadius = initialRadius;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSpeed(int speed) {

    }


    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
        // Stops onSizeChanged from recomputing maxRadius from the view size.
        maxRadiusFixed = true;
    }
}
