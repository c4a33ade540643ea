/*
 * Draws two smoothed lines across six evenly spaced columns, one for topValues and one for
 * bottomValues. Each sample gets a dot and, when label is set, its value as text followed by the
 * label. setAnimationProgress turns values into pixels and rebuilds one Path through
 * CubicSplineSolver, and onDraw strokes that path. While animating is true, each frame moves the
 * plotted values from startOffset and endOffset toward their targets on an overshoot curve, fades
 * the labels in over 400 ms, and schedules the next frame.
 */
package com.obsarel.weather.impl.internal.ui.days;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;

import com.obsarel.weather.R;

public class CurveView extends View {

    /**
     * Row 0 holds x and row 1 holds y for each sample; setAnimationProgress rebuilds both rows.
     */
    private final float[][] topPoints = new float[2][DEF_SAMPLE_COUNT];
    private final float[][] bottomPoints = new float[2][DEF_SAMPLE_COUNT];
    private final Path curvePath = new Path();
    private final CubicSplineSolver topSpline = new CubicSplineSolver();
    private final CubicSplineSolver bottomSpline = new CubicSplineSolver();

    public final int[] topValues = new int[DEF_SAMPLE_COUNT];
    public final int[] bottomValues = new int[DEF_SAMPLE_COUNT];
    /**
     * Positions come from these arrays, while topValues and bottomValues set the vertical scale,
     * the label digits and the animation targets.
     */
    public final float[] topAnimated = new float[DEF_SAMPLE_COUNT];
    public final float[] bottomAnimated = new float[DEF_SAMPLE_COUNT];

    public int viewWidth;
    public int viewHeight;
    public boolean animating;
    /**
     * 0 means not started, and onDraw stamps it on the first animated frame. It must be set back
     * to 0 before another run, or elapsed time counts from the old start.
     */
    public long startTime;

    private final Paint curvePaint;
    private final Paint textPaint;
    public String label;
    private final OvershootInterpolator interpolator;
    private float pointRadius;
    private float textSize;
    private float pointGap;
    private float labelOffset;

    /**
     * Scratch space for drawLabels. Text is written backward from the end, so 16 chars must hold
     * the label plus the longest number.
     */
    private final char[] textBuffer = new char[16];
    public float startOffset;
    public float endOffset;

    private static final int DEF_SAMPLE_COUNT = 6;
    private static final int ANIMATION_DURATION = 400;
    private static final int LABEL_COLOR = Color.argb(0xB0, 0xFF, 0xFF, 0xFF);

    public CurveView(final Context context) {
        this(context, null);
    }

    public CurveView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CurveView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        final float density = getResources().getDisplayMetrics().density;
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CurveView);
        final float curveWidth
                = ta.getDimension(R.styleable.CurveView_obsarel_weather_curveWidth, density);
        pointRadius
                = ta.getDimension(R.styleable.CurveView_obsarel_weather_pointRadius, density * 2.0f);
        textSize
                = ta.getDimension(R.styleable.CurveView_obsarel_weather_txtSize, density * 10.0f);
        ta.recycle();

        pointGap = density * 8.0f;
        labelOffset = density * 8.0f;

        curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        curvePaint.setColor(Color.WHITE);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(curveWidth);
        curvePaint.setStrokeCap(Paint.Cap.ROUND);
        curvePaint.setStrokeJoin(Paint.Join.ROUND);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);

        interpolator = new OvershootInterpolator();
    }

    /**
     * The scale comes from the largest top value and the smallest bottom value, not from the
     * animated ones, so it stays fixed during an animation.
     */
    public final void setAnimationProgress(final float progress) {
        // Calculate scale
        int dMax = Integer.MIN_VALUE;
        final int[] topArray = topValues;

        for (int i = 0; i < DEF_SAMPLE_COUNT; i++) {

            if (dMax < topArray[i]) {

                dMax = topArray[i];

            }
        }

        int dMin = Integer.MAX_VALUE;
        final int[] bottomArray = bottomValues;

        for (int i = 0; i < DEF_SAMPLE_COUNT; i++) {

            if (dMin > bottomArray[i]) {

                dMin = bottomArray[i];

            }
        }

        // Splits the width into twelve half-columns and puts sample i at (2i+1)·xStep, the middle
        // of its column: a 600 px view gives x = 50, 150, ..., 550.
        final float xStep = viewWidth / ((DEF_SAMPLE_COUNT << 1) * 1.0f);
        final float middle = (dMax + dMin) * 0.5f;
        final int offset = 4;
        // Space for a label plus gaps is taken off above and below, and 4 extra units pad the
        // range. With density 1 (text 10, gaps 8), height 300 and values from 10 to 30, yStep is
        // (300 - 52) / 24 ≈ 10.3 px per unit.
        final float yStep = (viewHeight - (labelOffset + pointGap + textSize) * 2)
                / (Math.abs(dMax - dMin) + offset);

        final float centerY = viewHeight * 0.5f;

        for (int i = 0; i < DEF_SAMPLE_COUNT; i++) {
            topPoints[0][i] = (i + i + 1) * xStep;
            // Larger values rise above centerY in proportion to their distance from middle, and
            // progress 0 flattens every point onto centerY. In the example, 30 at progress 1 lands
            // at (20 - 30) · 10.3 + 150 ≈ 47.
            topPoints[1][i] = (middle - (topAnimated[i])) * yStep * progress + centerY;
            bottomPoints[0][i] = topPoints[0][i];
            bottomPoints[1][i] = (middle - (bottomAnimated[i])) * yStep * progress + centerY;
        }

        // Both curves go into one path, each opened by its own moveTo, so one drawPath draws them
        // as two separate lines.
        curvePath.reset();
        buildCurve(curvePath, topPoints);
        buildCurve(curvePath, bottomPoints);
    }

    private void buildCurve(final Path dest, final float[][] pts) {
        // topSpline solves x and bottomSpline solves y for whichever curve is passed. Each call
        // overwrites both solvers, so their results are read right away below.
        topSpline.computeControlPoints(pts[0]);
        bottomSpline.computeControlPoints(pts[1]);
        dest.moveTo(pts[0][0], pts[1][0]);

        for (int i = 1; i < DEF_SAMPLE_COUNT; i++) {
            dest.cubicTo(topSpline.firstControls[i - 1], bottomSpline.firstControls[i - 1],
                    topSpline.secondControls[i - 1], bottomSpline.secondControls[i - 1],
                    pts[0][i], pts[1][i]);
        }
    }

    private void drawPoints(final Canvas canvas, final float[][] pts) {
        for (int i = 0; i < DEF_SAMPLE_COUNT; i++) {
            // Dots use textPaint, which onDraw sets to white just before.
            canvas.drawCircle(pts[0][i], pts[1][i], pointRadius, textPaint);
        }
    }

    private void drawLabels(final Canvas canvas, final boolean up) {
        final int[] values = up ? topValues : bottomValues;
        final float[][] points = up ? topPoints : bottomPoints;
        int index = 16;

        // The label sits at the end of the buffer; each value's digits are written in front of it.
        if (label != null) {
            final int len = label.length();
            index -= len;
            label.getChars(0, len, textBuffer, index);
        }

        for (int i = 0; i < DEF_SAMPLE_COUNT; i++) {
            // Top labels sit pointGap above their point; bottom labels also add textSize because y
            // is the text baseline.
            final float y = up ? (points[1][i] - pointGap) : (points[1][i] + pointGap + textSize);
            final char[] buffer = textBuffer;
            int remaining = values[i];
            int position = index;
            final boolean negative;
            if (remaining < 0) {
                negative = true;
            } else {
                negative = false;
                // Digits are taken from the negative magnitude, because negating Integer.MIN_VALUE
                // overflows while every positive int has a negative counterpart. For 23 the value
                // becomes -23: q = -2 gives -20 - (-23) = 3, then q = 0 gives 2, which spells
                // "23".
                remaining = -remaining;
            }
            do {
                final int q = remaining / 10;
                buffer[--position] = (char) (48 + q * 10 - remaining);
                if (q == 0) {
                    break;
                }
                remaining = q;
            } while (true);
            if (negative) {
                buffer[--position] = '-';
            }
            // Draws from the first digit to the end of the buffer, so the label follows the
            // number.
            canvas.drawText(textBuffer, position, 16 - position, points[0][i], y, textPaint);
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        canvas.drawPath(curvePath, curvePaint);
        textPaint.setColor(Color.WHITE);
        drawPoints(canvas, topPoints);
        drawPoints(canvas, bottomPoints);

        int color = LABEL_COLOR;
        if (animating) {
            final long now = AnimationUtils.currentAnimationTimeMillis();
            if (startTime == 0L) {
                startTime = now;
            }

            long duration = now - startTime;
            if (duration < ANIMATION_DURATION) {
                final float t = duration / (ANIMATION_DURATION * 1.0f);
                // Alpha rises linearly from 0 to the label color's 0xB0: at 200 ms, t is 0.5 and
                // alpha is round(176 · 0.5) = 88.
                final int alpha = Math.round((LABEL_COLOR >>> 24) * t);
                color = ((LABEL_COLOR & 0x00FFFFFF) | (alpha << 24));

                // Update animated arrays
                final float interpolatedTime = interpolator.getInterpolation(t);
                // The overshoot curve passes 1 before settling, so values briefly go past their
                // targets.
                for (int i = 0; i < DEF_SAMPLE_COUNT; i++) {
                    topAnimated[i] = startOffset + (topValues[i] - startOffset) * interpolatedTime;
                    bottomAnimated[i] = endOffset + (bottomValues[i] - endOffset) * interpolatedTime;
                }

                setAnimationProgress(interpolatedTime);
            } else {
                // Once the duration has passed, values snap exactly to their targets and animating
                // clears, so later frames stop advancing.
                for (int i = 0; i < DEF_SAMPLE_COUNT; i++) {
                    topAnimated[i] = topValues[i];
                    bottomAnimated[i] = bottomValues[i];
                }
                animating = false;
                setAnimationProgress(1.0f);
            }
            // Requests another frame after every animated draw, including the final one.
            ViewCompat.postInvalidateOnAnimation(this);
        }

        if (label != null) {
            textPaint.setColor(color);
            drawLabels(canvas, true);
            drawLabels(canvas, false);
        }
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;
        // Points are laid out only once the view has area. Progress 0 leaves them flat on the
        // center line until an animation runs.
        if (viewWidth > 0 && viewHeight > 0) {
            setAnimationProgress(0.0f);
        }
    }

}
