/*
 * Draws a charge-time bar: two labels centered over tick marks at sideMargin and viewWidth -
 * sideMargin, a dark band below a notched edge, a progress fill up to progressX while charging,
 * and a sweeping gradient highlight. setProgress maps a percentage to progressX piecewise, so
 * percentages up to the shared threshold reach the right tick and the rest cover the space beyond
 * it. startProgressAnimation and startMoveAnimation each start a linear nineoldandroids
 * ValueAnimator only if none is running, and hand this view to listener objects. cancel, release
 * and reset stop the animators, and reset also clears progress so the next setProgress is not
 * skipped.
 */
package com.drarivik.screensavernew3.feed.widget;

import com.nineoldandroids.animation.ValueAnimator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.drarivik.screensavernew.util.DisplayUtils;
import com.drarivik.screensavershared.base.launcher.SSBroadcastReceiver;
import com.drarivik.screensavershared.dependence.ScreenSaverSharedCache;

public class ChargeTimeView extends TextView {

    private int progress = -1;
    int progressX = 0;
    private int progressBarColor = 0xFF6A979E;
    int gradientWidth;
    private int[] gradientColors;
    private Shader gradientShader;
    private Paint gradientPaint;
    private ValueAnimator moveAnimator;
    private Matrix mMatrix;
    int moveX = 0;
    float moveRange = 0f;
    public ValueAnimator progressAnimator;
    public int viewWidth;
    private Path mPath;
    private int tickSize;
    public int sideMargin;
    private Paint paint;
    private int barHeight;
    private Rect textBounds;
    private int textSize;
    private int textPadding;
    private String topText = "";
    private String bottomText = "";
    public int endPadding;
    private int strokeWidth;// 0.5dp
    public int strokeOffset;
    private int extraHeight;
    private int threshold;
    public float lowFactor;//低电量时progress对应的进度条X轴的值
    private float highFactor;//高电量进度系数
    private float highOffset;

    public ChargeTimeView(Context context) {
        super(context);
        init(context);
    }

    public ChargeTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // A software layer makes the software canvas render the clipPath with Region.Op.DIFFERENCE
        // in onDraw.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        viewWidth = DisplayUtils.getWidthByWindow(context)
                - DisplayUtils.dpToPx(40);
        extraHeight = DisplayUtils.dpToPx(34);
        sideMargin = DisplayUtils.dpToPx(56);
        strokeWidth = DisplayUtils.dpToPx(.5f);
        tickSize = DisplayUtils.dpToPx(5);
        textSize = DisplayUtils.dpToPx(13);
        textPadding = DisplayUtils.dpToPx(4);
        gradientWidth = DisplayUtils.dpToPx(50);
        endPadding = DisplayUtils.dpToPx(15);
        threshold = ScreenSaverSharedCache.getChargeCardTime2Percent();
        // highX is the distance from the progress origin, sideMargin + endPadding, to the right
        // tick at viewWidth - sideMargin; i is that distance as a percentage of the span from the
        // origin to viewWidth.
        float highX = viewWidth - (sideMargin << 1) - endPadding;
        float i = 100F * highX / (viewWidth - sideMargin - endPadding);

        // These factors keep the map continuous: progress 0 maps to 0, threshold maps to i (the
        // right tick) and 100 maps to 100 (viewWidth). For example, with viewWidth 1000, margin 56
        // and padding 15 at density 1, i = 87300/929 ≈ 93.97, and a threshold of 80 gives
        // lowFactor ≈ 1.1747.
        this.lowFactor = i / threshold;
        highFactor = (100 - i) / (100 - threshold);
        highOffset = 100 * (i - threshold) / (100 - threshold);

        paint = new Paint();
        mPath = new Path();
        textBounds = new Rect();

        gradientPaint = new Paint();
        gradientPaint.setAntiAlias(true);
        gradientPaint.setDither(true);

        // The first color has no alpha byte, so the sweep fades in from transparent to the opaque
        // second color.
        gradientColors = new int[]{0x6A979E, 0xFF78ABB3};
        gradientShader = new LinearGradient(0f, 0f, gradientWidth, 0f, gradientColors, null,
                Shader.TileMode.CLAMP);

        mMatrix = new Matrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.reset();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setTextSize(textSize);

        paint.setColor(Color.parseColor("#AE333333"));
        paint.getTextBounds(topText, 0, topText.length(), textBounds);
        // Centered on the left tick, with the baseline at the text height so the label sits at the
        // top.
        canvas.drawText(topText, sideMargin - textBounds.width() / 2, textBounds.height(), paint);

        // The bar edge sits below the top label plus padding on both sides plus the notch height;
        // only the top label's bounds set it.
        barHeight = textBounds.height() + (textPadding << 1) + tickSize;

        paint.getTextBounds(bottomText, 0, bottomText.length(), textBounds);
        canvas.drawText(bottomText, viewWidth - sideMargin - textBounds.width() / 2,
                textBounds.height(),
                paint);

        canvas.save();
        // Outlines everything above the bar edge, with a triangular notch of tickSize rising at
        // each tick; DIFFERENCE clips that region away, so the fills below are limited to the area
        // under the edge, peaks included.
        mPath.reset();
        mPath.moveTo(0, 0);
        mPath.lineTo(0, barHeight);
        mPath.lineTo(sideMargin - tickSize, barHeight);
        mPath.lineTo(sideMargin, barHeight - tickSize);
        mPath.lineTo(sideMargin + tickSize, barHeight);
        mPath.lineTo(viewWidth - sideMargin - tickSize, barHeight);
        mPath.lineTo(viewWidth - sideMargin, barHeight - tickSize);
        mPath.lineTo(viewWidth - sideMargin + tickSize, barHeight);
        mPath.lineTo(viewWidth, barHeight);
        mPath.lineTo(viewWidth, 0);
        mPath.lineTo(0, 0);
        canvas.clipPath(mPath, Region.Op.DIFFERENCE);
        paint.reset();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#AE515151"));
        canvas.drawRect(0, 0, viewWidth, barHeight + extraHeight, paint);

        if (SSBroadcastReceiver.isCharging) {
            paint.setColor(progressBarColor);
            // The fill runs from x 0 to progressX and is drawn only while the shared receiver
            // reports charging.
            canvas.drawRect(0, 0, progressX, barHeight + extraHeight, paint);
        }
        if (moveAnimator != null && moveAnimator.isRunning() && SSBroadcastReceiver.isCharging) {
            // Shifts the gradient to start at moveX; CLAMP keeps the transparent first color to
            // its left, and the rect ends at moveX + gradientWidth, so only one band shows.
            mMatrix.setTranslate(moveX, barHeight);
            gradientShader.setLocalMatrix(mMatrix);
            gradientPaint.setStyle(Paint.Style.FILL);
            gradientPaint.setShader(gradientShader);
            canvas.drawRect(0, 0, moveX + gradientWidth, barHeight + extraHeight, gradientPaint);
        }

        canvas.restore();

        paint.reset();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.parseColor("#33FFFFFF"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        mPath.reset();
        // Thin vertical lines from each tick's tip down to the bottom of the band.
        mPath.moveTo(sideMargin, barHeight - tickSize);
        mPath.lineTo(sideMargin, barHeight + extraHeight);
        canvas.drawPath(mPath, paint);

        mPath.moveTo(viewWidth - sideMargin, barHeight - tickSize);
        mPath.lineTo(viewWidth - sideMargin, barHeight + extraHeight);
        canvas.drawPath(mPath, paint);
    }

    public final void setTexts(String top, String bottom, boolean redraw) {
        topText = top;
        bottomText = bottom;
        if (redraw) {
            invalidate();
        }
    }

    public void setProgress(int progress, boolean redraw) {
        // Negative values and the current value are ignored.
        if (progress >= 0) {
            if (this.progress == progress) {
                return;
            }
            this.progress = progress;

            float process;
            if (this.progress <= threshold) {
                process = lowFactor * this.progress;
            } else {
                process = highFactor * this.progress + highOffset;
            }
            Log.d("ChargeTime", "progress:" + this.progress + ", newProgress:" + process);
            // Continuing the example, progress 50 gives process ≈ 58.73, then 71 +
            // (int)(0.5873*929 = 545.6) = 616.
            progressX = sideMargin
                    + endPadding
                    + (int) (process
                    / 100F * (viewWidth - sideMargin - endPadding));
            if (redraw) {
                invalidate();
            }

        }
    }

    public final void startProgressAnimation(final ChargeTimeCallback callback) {
        if (progressAnimator == null || !progressAnimator.isRunning()) {
            int startTime = ScreenSaverSharedCache.getChargeCardTime1();
            // One extra unit when progress is 0 and two otherwise; for example, startTime 4 with
            // progress 30 animates 0 to 6 over 6*500 = 3000 ms.
            int extraTime = (progress == 0 ? 1 : 2);

            progressAnimator = ValueAnimator.ofFloat(0, startTime + extraTime);
            progressAnimator.
                    addUpdateListener(new ChargeTimeUpdateListener(this, startTime,
                            extraTime));
            progressAnimator
                    .addListener(new ChargeTimeEndListener(this, callback));
            progressAnimator.setInterpolator(new LinearInterpolator());
            progressAnimator.setDuration((extraTime + startTime) * 500);
            progressAnimator.start();
        }
    }

    public final void cancelProgressAnimation() {
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
    }

    public final void startMoveAnimation() {
        if (moveAnimator == null || !moveAnimator.isRunning()) {
            // gradientWidth is an int, so this divides in integers: 1000/50 = 20, giving 20.5. The
            // animator then runs from -1 to 30.5 over 300*(20.5+1+10) = 9450 ms per cycle.
            moveRange = viewWidth / gradientWidth + 0.5f;
            moveAnimator = ValueAnimator.ofFloat(-1, moveRange + 10);
            moveAnimator
                    .addUpdateListener(new ChargeTimeSweepListener(this));
            moveAnimator
                    .addListener(new NoOpAnimatorListener());
            moveAnimator.setInterpolator(new LinearInterpolator());
            // repeat forever
            moveAnimator.setRepeatCount(ValueAnimator.INFINITE);
            moveAnimator.setDuration((int) (300 * (moveRange + 1 + 10)));
            moveAnimator.start();
        }
    }

    public final void cancelMoveAnimation() {
        if (moveAnimator != null && moveAnimator.isRunning()) {
            moveAnimator.cancel();
        }
    }

    public void setProgressBarColor(int progressBarColor) {
        // Nothing is redrawn here; the color appears on the next onDraw.
        this.progressBarColor = progressBarColor;
    }

    public final void release() {
        // Unlike reset, this also drops the listeners, but only for animators that are still
        // running.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
            progressAnimator.removeAllListeners();
        }
        if (moveAnimator != null && moveAnimator.isRunning()) {
            moveAnimator.cancel();
            moveAnimator.removeAllListeners();
        }
    }

    public final void reset() {
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
        if (moveAnimator != null && moveAnimator.isRunning()) {
            moveAnimator.cancel();
        }
        // Setting progress to -1 lets a later setProgress with the previous value pass its
        // unchanged check.
        if (progressX > 0) {
            progress = -1;
            progressX = 0;
            invalidate();
        }
    }

    public void setProgressMoveColor(int[] gradientColors) {
        this.gradientColors = gradientColors;
        // Rebuilt so the new colors take effect, since onDraw applies the stored shader.
        gradientShader = new LinearGradient(0f, 0f, gradientWidth, 0f, this.gradientColors, null,
                Shader.TileMode.CLAMP);
    }
}
