/*
 * Drives the guide's hide animation, whose value falls from 3 to 0, undoing the show animation in
 * reverse order. The feature, tip and action views fade out first, then the battery card and
 * settings icon shrink and fade, and last the logo, time and date return to their starting scale,
 * offset and alpha. Each one-unit slice of the value maps linearly onto view properties.
 */
package com.drarivik.screensavernew4;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator;

final class HideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private ScreenSaverGuideLayout guideLayout;

    HideUpdateListener(ScreenSaverGuideLayout guideLayout) {
        this.guideLayout = guideLayout;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animation) {
        final float value = (float) animation.getAnimatedValue();
        if (value >= 0 && value <= 1) {
            float scale = ScreenSaverGuideLayout.startScale;
            // With startScale 3.0, value 1 gives 3.0 - 1.9 * 1 = 1.1, value 0.5 gives 2.05, and
            // value 0 restores 3.0.
            scale = scale - (scale - 1.1f) * value;
            if (guideLayout.logoImage != null) {
                guideLayout.logoImage.setScaleX(scale);
                guideLayout.logoImage.setScaleY(scale);
            }
            guideLayout.mDate.setTranslationY(ScreenSaverGuideLayout.dateOffset * value);
            guideLayout.mTime.setTranslationY(ScreenSaverGuideLayout.timeOffset * value);
            scale = 1.0f;
            // Time scale runs from timeEndScale at value 1 back to 1.0 at value 0; with 0.6, value
            // 0.5 gives 0.8.
            scale = scale - (scale - ScreenSaverGuideLayout.timeEndScale) * value;
            if (guideLayout.mTime != null) {
                guideLayout.mTime.setScaleX(scale);
                guideLayout.mTime.setScaleY(scale);
            }
            float alpha = 1.0f;
            alpha = alpha - (alpha - ScreenSaverGuideLayout.dateEndAlpha) * value;
            guideLayout.mDate.setAlpha(alpha);
            guideLayout.mTime.setAlpha(alpha);
            guideLayout.batteryCard.setVisibility(View.INVISIBLE);
            guideLayout.mSetting.setVisibility(View.INVISIBLE);
        }
        if (value >= 1 && value <= 2) {
            // As the value falls from 2 to 1, alpha goes from 1 to 0 and scale from 1.0 to 0.5.
            float alpha = -1 + value;
            guideLayout.batteryCard.setAlpha(alpha);
            guideLayout.mSetting.setAlpha(alpha);
            float scale = 0.5f * value;
            if (guideLayout.batteryCard != null) {
                guideLayout.batteryCard.setScaleX(scale);
                guideLayout.batteryCard.setScaleY(scale);
            }
            if (guideLayout.mSetting != null) {
                guideLayout.mSetting.setScaleX(scale);
                guideLayout.mSetting.setScaleY(scale);
            }
            // The 2 to 3 slice has already faded these to 0; making them invisible also keeps the
            // action text from taking clicks.
            guideLayout.featureIcon.setVisibility(View.INVISIBLE);
            guideLayout.featureText.setVisibility(View.INVISIBLE);
            guideLayout.tipIcon.setVisibility(View.INVISIBLE);
            guideLayout.tipText.setVisibility(View.INVISIBLE);
            guideLayout.actionText.setVisibility(View.INVISIBLE);
        }
        // Runs first as the value falls: from 3 down to 2 the feature, tip and action views fade
        // from alpha 1 to 0.
        if (value >= 2 && value <= 3) {
            final float alpha = -2 + value;
            guideLayout.featureIcon.setAlpha(alpha);
            guideLayout.featureText.setAlpha(alpha);
            guideLayout.tipIcon.setAlpha(alpha);
            guideLayout.tipText.setAlpha(alpha);
            guideLayout.actionText.setAlpha(alpha);
        }
    }
}
