/*
 * Draws an animated loading indicator by handing drawing and animation to a
 * BaseIndicatorController chosen from the indicatorType attribute. Styled attributes are read once
 * in the constructor into a filled, antialiased Paint, which onDraw passes to the controller.
 * Animators are built on the first layout and are then started, ended or cancelled as visibility
 * changes and as the view attaches to or detaches from a window. When the parent gives no exact
 * size, the view measures to a small density-scaled default.
 */
package com.drarivik.screensavernew.ui.widget.AVLoadingIndicatorView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cmcm.chargemaster.R;
import com.drarivik.screensavernew.ui.widget.AVLoadingIndicatorView.indicator.BaseIndicatorController;
import com.drarivik.screensavernew.ui.widget.AVLoadingIndicatorView.indicator.TripleCircleIndicator;

import java.lang.ref.WeakReference;

public class AVLoadingIndicatorView extends View {

    private int indicatorType;
    private int color;

    private Paint paint;
    private BaseIndicatorController indicatorController;

    private boolean hasLaidOut;


    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AVLoadingIndicatorView);

        // Index 0 is the indicator type and index 1 the color, which falls back to 0xff9b9b9b when
        // unset.
        indicatorType = typedArray.getInt(0, 0);
        color = typedArray.getColor(1, 0xff9b9b9b);

        typedArray.recycle();
        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        switch (indicatorType) {
            // Type 17 selects TripleCircleIndicator.
            case 17:
                indicatorController = new TripleCircleIndicator();
                break;
            default:
                break;
        }
        // A weak reference lets the controller reach this view without keeping it from being
        // garbage-collected.
        indicatorController.targetRef = new WeakReference<>(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureSize(getDefaultSize(), widthMeasureSpec);
        int height = measureSize(getDefaultSize(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * UNSPECIFIED keeps the default, EXACTLY takes the spec size and AT_MOST takes the smaller of
     * the two. Example: a default of 40 with AT_MOST 30 gives 30, and with AT_MOST 100 gives 40.
     */
    private static int measureSize(int defaultSize, int measureSpec) {
        int result = defaultSize;
        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        if (mode == View.MeasureSpec.EXACTLY) {
            result = size;
        } else if (mode == View.MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, size);
        }
        return result;
    }

    private int getDefaultSize() {
        // Density is truncated to an int before multiplying, so 1.5 gives 20 px and 2.75 gives 40
        // px.
        return 20 * (int) getContext().getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        indicatorController.draw(canvas, paint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Animators are created once, on the first layout; later layouts reuse them.
        if (!hasLaidOut) {
            hasLaidOut = true;
            indicatorController.animators = indicatorController.createAnimators();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Animation status changes only when visibility actually changes: hiding ends the
        // animation and showing starts it.
        if (getVisibility() != visibility) {
            super.setVisibility(visibility);
            if (visibility == GONE || visibility == INVISIBLE) {
                indicatorController.applyAnimStatus(BaseIndicatorController.AnimStatus.END);
            } else {
                indicatorController.applyAnimStatus(BaseIndicatorController.AnimStatus.START);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starting waits for the first layout, because the animators are created there.
        if (hasLaidOut)
            indicatorController.applyAnimStatus(BaseIndicatorController.AnimStatus.START);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        indicatorController.applyAnimStatus(BaseIndicatorController.AnimStatus.CANCEL);
    }

}
