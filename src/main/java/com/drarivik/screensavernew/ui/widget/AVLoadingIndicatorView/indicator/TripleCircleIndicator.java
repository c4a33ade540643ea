/*
 * Draws three dots in a row across the target view and pulses them. createAnimators builds a scale
 * animator and an alpha animator for each dot. Their listeners write into scales and alphas, and
 * draw reads both arrays on every frame.
 */
package com.drarivik.screensavernew.ui.widget.AVLoadingIndicatorView.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

public final class TripleCircleIndicator extends BaseIndicatorController {
    float[] scales = {1, 1, 1};
    int[] alphas = {255, 255, 255};

    @Override
    public final void draw(Canvas canvas, Paint paint) {
        // The width minus two 4px gaps is split into six radii, so a width of 128 gives a radius
        // of 20 and dots 40 wide.
        final float point_size = (getWidth() - 8.0F) / 6.0F;
        // The first dot's centre is half the width minus one diameter and one gap, so a width of
        // 128 gives 64 - 44 = 20.
        final float x = getWidth() / 2 - (point_size * 2 + 4);
        final float y = (getTarget() != null ? getTarget().getHeight() : 0) / 2;

        for (int i = 0; i < 3; i++) {
            canvas.save();
            // Dot i is shifted by one diameter plus one gap per step, so a width of 128 gives
            // centres 20, 64 and 108, with the middle dot exactly centred.
            canvas.translate(2 * point_size * i + x + 4 * i, y);
            canvas.scale(scales[i], scales[i]);
            paint.setAlpha(alphas[i]);
            canvas.drawCircle(0, 0, point_size, paint);
            canvas.restore();
        }
    }

    @Override
    public final List<Animator> createAnimators() {

        List<Animator> animators = new ArrayList<>();
        // The outer dots start 350ms late, which is half of the 700ms cycle, so they shrink and
        // fade while the middle dot is at full size.
        int[] delays = new int[]{350, 0, 350};
        for (int i = 0; i < 3; i++) {

            final int index = i;
            ValueAnimator scale_anim = ValueAnimator.ofFloat(1f, 0.75f, 1f);
            scale_anim.setDuration(700);
            scale_anim.setRepeatCount(ValueAnimator.INFINITE);
            scale_anim.setStartDelay(delays[i]);

            scale_anim.addUpdateListener(new ScaleUpdateListener(this, index));
            scale_anim.start();


            // 255 / 5 is integer division giving 51, the faintest alpha, reached at mid-cycle.
            ValueAnimator alpha_anim = ValueAnimator.ofInt(255, 255 / 5, 255);
            alpha_anim.setDuration(700);
            alpha_anim.setRepeatCount(ValueAnimator.INFINITE);
            alpha_anim.setStartDelay(delays[i]);
            alpha_anim.addUpdateListener(new AlphaUpdateListener(this, index));
            alpha_anim.start();

            animators.add(scale_anim);
            animators.add(alpha_anim);
        }

        return animators;
    }

}
