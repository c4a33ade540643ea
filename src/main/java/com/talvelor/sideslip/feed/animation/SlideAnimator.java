/*
 * Item animator that fades removed rows to transparent and slides added rows into place. Adding
 * runs in two steps. prepareAnimation first shifts the row, and its child with id jd, away from
 * their layout positions. animateAddImpl then animates the translationY of both back to 0. The
 * timing fields are inherited, and all three are set to 250 ms here.
 */
package com.talvelor.sideslip.feed.animation;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.alterel.theme.lockscreen.chargemaster.R;

/**
 * Animate it like slide down list item.
 */
public final class SlideAnimator extends EditorActionHandler {

    public SlideAnimator() {
        // A single 250 ms value is used for the show, hide and add durations.
        duration = 250;
        showDuration = duration;
        hideDuration = duration;
    }

    @Override
    protected final void animateRemoveImpl(final RecyclerView.ViewHolder holder) {
        // Fades alpha from its current value to 0 over showDuration. AccelerateInterpolator makes
        // the fade start slowly and finish fast, and withLayer renders the view through a hardware
        // layer while it runs.
        ViewCompat.animate(holder.itemView).
                alpha(0f).
                setDuration(showDuration).
                setInterpolator(new AccelerateInterpolator()).
                withLayer().
                setListener(new TipsCard(this, holder)).
                start();
    }

    @Override
    protected final void prepareAnimation(RecyclerView.ViewHolder holder) {
        // Rows without a jd child are not offset here. animateAddImpl then finishes them at once.
        View tv = holder.itemView.findViewById(R.id.jd);
        if (tv != null) {
            View item = holder.itemView;
            // setY works through translationY. The row is offset by the difference between the f4
            // and f2 dimension sizes, and the child is lifted by the row's full height. If the row
            // is not laid out yet, its height is 0 and the child stays put.
            ViewCompat.setY(item, item.getResources().getDimensionPixelSize(R.dimen.f4)
                    - item.getResources().getDimensionPixelSize(R.dimen.f2));
            ViewCompat.setY(tv, -item.getHeight());
        }
    }

    @Override
    protected final void animateAddImpl(final RecyclerView.ViewHolder holder) {
        View tv = holder.itemView.findViewById(R.id.jd);
        if (tv != null) {
            // Both views return to translationY 0, which is their layout position. Each animation
            // gets its own end listener, so two end callbacks can fire for one holder.
            ViewCompat.animate(holder.itemView).translationY(0f).setDuration(duration).setListener(new AnimationEndListener(this,holder)).withLayer().start();
            ViewCompat.animate(tv).translationY(0f).setInterpolator(new DecelerateInterpolator()).setDuration(duration).setListener(new AnimationEndListener(this,holder)).withLayer().start();
        } else {
            // Without the jd child nothing was offset, so the holder is reported finished with no
            // animation.
            finished(holder);
        }
    }
}
