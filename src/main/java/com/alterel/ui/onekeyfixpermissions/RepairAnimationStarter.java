/*
 * Wraps another AnimationCallback, passing each event to it before doing the repair screen's own
 * work. onTick schedules a text reset after the given delay. onStartAnimation measures the texts,
 * then scales the card down, moves the button left and vertically, raises the card top and shifts
 * the texts right. All of this runs in one 850 ms set whose end calls the EnterCallback. With
 * mEnabled false, the moves jump straight to their end values and only the scale animates.
 */
package com.alterel.ui.onekeyfixpermissions;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.drarivik.screensavernew.EnterCallback;
import com.drarivik.screensavernew.util.DisplayUtils;

public final class RepairAnimationStarter implements AnimationCallback {
    final OneKeyFixPresenter presenter;
    private AnimationCallback delegate;
    private EnterCallback callback;

    public RepairAnimationStarter(OneKeyFixPresenter oneKeyFixPresenter, AnimationCallback animationCallback, EnterCallback enterCallback) {
        this.presenter = oneKeyFixPresenter;
        this.delegate = animationCallback;
        this.callback = enterCallback;
    }

    @Override
    public final void onTick(long j) {
        this.delegate.onTick(j);
        // Posted on the button layout, so it runs on that view's thread after j ms;
        // ResetTextRunnable reaches the presenter through this starter.
        this.presenter.buttonLayout.postDelayed(new ResetTextRunnable(this), j);
    }

    @Override
    public final void onStartAnimation() {
        this.delegate.onStartAnimation();
        OneKeyFixPresenter oneKeyFixPresenter = this.presenter;
        EnterCallback enterCallback = this.callback;
        int measureText = oneKeyFixPresenter.measureText(oneKeyFixPresenter.titleText.getText(), oneKeyFixPresenter.titleText.getPaint());
        int measureText2 = oneKeyFixPresenter.measureText(oneKeyFixPresenter.subtitleText.getText(), oneKeyFixPresenter.subtitleText.getPaint());
        if (measureText > measureText2) {
            measureText2 = measureText;
        }
        oneKeyFixPresenter.contentWidth = measureText2;
        OffsetPair offsetPair = new OffsetPair();
        // offsetX moves the button left by half the text width plus 5 dp, and offsetY is used as
        // the texts' horizontal shift. With a 400 px text, a 192 px logo and 15 px for 5 dp,
        // offsetX is -215 and offsetY is 111.
        offsetPair.offsetX = -measureText2 / 2 - DisplayUtils.dpToPx(5.0f);
        offsetPair.offsetY = (oneKeyFixPresenter.buttonLayout.getLogoWidth() / 2) + DisplayUtils.dpToPx(5.0f);
        // The card shrinks to about 0.615 of its size on both axes.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.61538464f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.61538464f);
        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(oneKeyFixPresenter.cardView, scaleX, scaleY);
        // Upward lift for the button: a 1600 px container and a 400 px inner height give 600, so
        // the button ends at translationY -600.
        int offsetY = oneKeyFixPresenter.containerHeight / 2 - oneKeyFixPresenter.buttonLayout.getInnerHeight() / 2;
        ValueAnimator[] animators;
        if (oneKeyFixPresenter.mEnabled) {
            int translationY = (int) oneKeyFixPresenter.buttonLayout.getTranslationY();
            int endY = -offsetY;
            ValueAnimator translationAnimator = ValueAnimator.ofFloat(translationY, endY);
            translationAnimator.addUpdateListener(new HostTranslateYUpdateListener(oneKeyFixPresenter));
            translationAnimator.addListener(new HostTranslateYEndListener(oneKeyFixPresenter, endY));
            int height = oneKeyFixPresenter.backgroundView.getHeight();
            if (height <= 0) {
                height = AnimationButtonLayout.getUsableHeight(oneKeyFixPresenter.mContext);
            }
            // The card top starts below whichever is taller, the background or the container, and
            // rises to the inner height.
            int max = Math.max(height, oneKeyFixPresenter.containerHeight);
            int innerHeight = oneKeyFixPresenter.buttonLayout.getInnerHeight();
            ObjectAnimator ofInt2 = ObjectAnimator.ofInt(oneKeyFixPresenter.cardTopView, "top", new int[]{max, innerHeight});
            ofInt2.addUpdateListener(new HostTopMarginUpdateListener(oneKeyFixPresenter));
            ofInt2.addListener(new HostTopMarginEndListener(oneKeyFixPresenter, innerHeight));
            int buttonOffset = offsetPair.offsetX;
            int textOffset = offsetPair.offsetY;
            ValueAnimator ofFloat5 = ValueAnimator.ofFloat(0.0f, 1.0f);
            ofFloat5.addUpdateListener(new HostTranslateXUpdateListener(oneKeyFixPresenter, buttonOffset, textOffset));
            // TranslationEndListener applies buttonOffset to the button and textOffset to both
            // texts when the progress ends or is cancelled, so they land exactly on target.
            ofFloat5.addListener(new TranslationEndListener(oneKeyFixPresenter, buttonOffset, textOffset));
            animators = new ValueAnimator[]{translationAnimator, ofInt2, ofFloat5, scaleAnimator};
        } else {
            ((RelativeLayout.LayoutParams) oneKeyFixPresenter.cardTopView.getLayoutParams()).topMargin = oneKeyFixPresenter.buttonLayout.getInnerHeight();
            // The margin set above takes effect only on the next layout pass, which this requests;
            // the following lines apply the same targets as the animated branch at once.
            oneKeyFixPresenter.cardTopView.requestLayout();
            oneKeyFixPresenter.buttonLayout.setTranslationX((float) offsetPair.offsetX);
            oneKeyFixPresenter.buttonLayout.setTranslationY((float) (-offsetY));
            oneKeyFixPresenter.titleText.setTranslationX((float) offsetPair.offsetY);
            oneKeyFixPresenter.subtitleText.setTranslationX((float) offsetPair.offsetY);
            oneKeyFixPresenter.titleText.setVisibility(View.VISIBLE);
            oneKeyFixPresenter.subtitleText.setVisibility(View.VISIBLE);
            animators = new ValueAnimator[]{scaleAnimator};
        }
        AnimatorSet animatorSet2 = new AnimatorSet();
        // The set's duration and interpolator override those of each child animator.
        animatorSet2.setDuration(850);
        animatorSet2.setInterpolator(new DecelerateInterpolator());
        animatorSet2.playTogether(animators);
        animatorSet2.addListener(new RepairEndListener(oneKeyFixPresenter, enterCallback));
        animatorSet2.start();
        // The circle fades out in 600 ms on its own, outside the set, so it ends 250 ms before the
        // set's end callback.
        ValueAnimator ofFloat6 = ObjectAnimator.ofFloat(oneKeyFixPresenter.buttonLayout.circleView, "alpha", new float[]{1.0f, 0.0f});
        ofFloat6.setDuration(600);
        ofFloat6.start();
    }
}
