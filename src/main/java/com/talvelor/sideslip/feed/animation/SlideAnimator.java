package com.talvelor.sideslip.feed.animation;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.bk;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.alterel.theme.lockscreen.chargemaster.R;

/**
 * Animate it like slide down list item.
 */
public final class SlideAnimator extends EditorActionHandler {

    /**
     * Show and hide both last 250 ms. Every duration here comes from this one value.
     */
    public SlideAnimator() {
        duration = 250;
        showDuration = duration;
        hideDuration = duration;
    }

    @Override
    protected final void animateRemoveImpl(final bk holder) {
        // The removal uses an accelerating curve. The TipsCard listener receives both this
        // animator and the holder.
        ViewCompat.t(holder.xD).
                c(0f).
                c(showDuration).
                a(new AccelerateInterpolator()).
                bt().
                a(new TipsCard(this, holder)).
                start();
    }

    @Override
    protected final void prepareAnimation(bk holder) {
        // Only items containing R.id.jd are prepared. Any other item keeps its current position.
        View tv = holder.xD.findViewById(R.id.jd);
        if (tv != null) {
            View item = holder.xD;
            // Places the item at dimen f4 minus dimen f2. Then tv is shifted up by one full item
            // height, which is 0 if the item has not been laid out yet.
            ViewCompat.setY(item, item.getResources().getDimensionPixelSize(R.dimen.f4)
                    - item.getResources().getDimensionPixelSize(R.dimen.f2));
            ViewCompat.setY(tv, -item.getHeight());
        }
    }

    @Override
    protected final void animateAddImpl(final bk holder) {
        View tv = holder.xD.findViewById(R.id.jd);
        if (tv != null) {
            // Two animations run here, one on the item and one on tv. Each has its own
            // AnimationEndListener for the same holder.
            ViewCompat.t(holder.xD).e(0f).c(duration).a(new AnimationEndListener(this,holder)).bt().start();
            ViewCompat.t(tv).e(0f).a(new DecelerateInterpolator()).c(duration).a(new AnimationEndListener(this,holder)).bt().start();
        }
    }
}
