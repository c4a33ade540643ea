/*
 * Draws a glowing dot that travels around a circle, leaving a white arc behind it. startAnimation
 * plays two animations in sequence: a 500 ms fade that raises mAlpha from 0 to 255, then a 1000 ms
 * sweep that raises mFraction from 0 to 1. Listener classes write those package fields and request
 * redraws. The arc is drawn only once drawArc is set, which happens when the fade ends. The view
 * is rotated -90 degrees, so the path's 0-degree start appears at the top.
 */
package com.alterel.ui.onekeyfixpermissions;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.drarivik.screensavernew.util.DisplayUtils;

public class CircleView extends View {

    float mFraction;
    float mAlpha;
    boolean drawArc;

    private Paint fillPaint, strokePaint;

    private float dotRadius, glowWidth;
    private float[] position = new float[2];

    private RectF arcRect = new RectF();
    private float pathLength;
    private Path mPath;
    /**
     * Also serves as the lazy-init flag in onDraw: zero means the geometry has not been measured
     * yet.
     */
    private float mRadius;
    private PathMeasure pathMeasure;
    private Animator animator;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float strokeWidth = DisplayUtils.dpToPx(2.0f);
        dotRadius = DisplayUtils.dpToPx(4.0f);
        glowWidth = DisplayUtils.dpToPx(1.0f);
        mPath = new Path();

        pathMeasure = new PathMeasure();

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(0xffffffff);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);

        fillPaint = new Paint(strokePaint);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(0);

        setRotation(-90);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Geometry is measured on the first draw, once the size is known. The same arcRect and
        // pathLength are then reused for every frame.
        if (mRadius == 0) {
            // init data
            float padding = dotRadius + glowWidth;
            float w = getWidth() / 2f;
            float h = getHeight() / 2f;
            mRadius = Math.min(w, h) - dotRadius;
            arcRect.set(padding, padding, w * 2 - padding, h * 2 - padding);
            // The full circle is measured once to get its circumference and start point. The path
            // is then reset so it can be rebuilt each frame.
            mPath.addArc(arcRect, 0, 360);
            pathMeasure.setPath(mPath, true);
            pathLength = pathMeasure.getLength();
            pathMeasure.getPosTan(0, position, null);
            mPath.reset();
        }

        if (drawArc) {
            // The dot sits at mFraction of the circumference. For example, 0.25 on a 600 px path
            // puts it 150 px along, exactly at the end of the 90-degree arc drawn next.
            pathMeasure.getPosTan(mFraction * pathLength, position, null);
            mPath.addArc(arcRect, 0, 360 * mFraction);
            canvas.drawPath(mPath, strokePaint);
            mPath.reset();
        }

        // draw center point shader
        fillPaint.setAlpha((int) mAlpha);
        fillPaint.setShader(null);
        canvas.drawCircle(position[0], position[1], dotRadius, fillPaint);

        // draw shader as a glow
        RadialGradient shader = new RadialGradient(position[0], position[1], dotRadius + glowWidth,
                Color.WHITE, 0x00ffffff, Shader.TileMode.CLAMP);
        fillPaint.setShader(shader);
        canvas.drawCircle(position[0], position[1], dotRadius + glowWidth, fillPaint);
    }

    public final void startAnimation() {
        // fade view
        ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0, 255);
        fadeAnimator.setDuration(500);
        fadeAnimator.addUpdateListener(new CircleAlphaUpdateListener(this));
        fadeAnimator.addListener(new CircleFadeEndListener(this));

        // draw line
        ValueAnimator lineAnimator = ValueAnimator.ofFloat(0, 1.0f);
        lineAnimator.setDuration(1000);
        lineAnimator.addUpdateListener(new CircleFractionUpdateListener(this));
        lineAnimator.addListener(new EmptyAnimatorEndListener());

        AnimatorSet animatorSet = new AnimatorSet();
        // The sweep starts after the fade ends, which is also when CircleFadeEndListener enables
        // arc drawing.
        animatorSet.playSequentially(fadeAnimator, lineAnimator);
        animator = animatorSet;
        animator.start();
    }
}
