/*
 * Draws expanding white rings from the view's centre. startWaves builds two repeating animators,
 * the second delayed 400 ms, whose listeners write each ring's 0 to 1 fraction into fractions.
 * onDraw draws each ring with radius equal to its fraction times 130 dp. It reposts itself while
 * animating is true, which WaveAnimationListener keeps set for the set's lifetime.
 */
package com.alterel.ui.onekeyfixpermissions;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.drarivik.screensavernew.util.DisplayUtils;

public class WaveView extends View {

    ValueAnimator[] animators;
    private Paint paint;
    private int maxAlpha;
    private int maxRadius;
    boolean animating;
    float[] fractions;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        maxRadius = DisplayUtils.dpToPx(130.0f);
        maxAlpha = 145;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xffffffff);

        // init waves
        animators = new ValueAnimator[2];
        fractions = new float[animators.length];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() / 2;
        int h = getHeight() / 2;
        for (float f : fractions) {
            // Alpha peaks mid-expansion at min(f, 1-f) times 145, so f 0.5 gives 72 and both ends
            // give 0.
            paint.setAlpha((int) (maxAlpha * (f < (1 - f) ? f : (1 - f))));
            canvas.drawCircle(w, h, f * maxRadius, paint);
        }

        if (animating) {
            postInvalidate();
        }
    }

    public final void startWaves() {
        // init waves
        setVisibility(View.VISIBLE);

        animators = new ValueAnimator[2];
        fractions = new float[animators.length];

        ValueAnimator animator;
        for (int i = 0; i < animators.length; i++) {
            animator = ValueAnimator.ofFloat(0, 1f);
            animator.setDuration(1500);
            // Twenty repeats after the first run make 21 cycles of 1500 ms, about 31.5 s per ring
            // plus its start delay.
            animator.setRepeatCount(20);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setInterpolator(new DecelerateInterpolator(1.5f));
            animator.setStartDelay(i * 400);
            animator.addUpdateListener(new WaveAmplitudeUpdateListener(this, i));
            animators[i] = animator;
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.addListener(new WaveAnimationListener(this));
        animatorSet.start();
    }
}
