/*
 * Drives the guide's show animation, whose value runs from 0 to 14, as a series of overlapping
 * stages. The logo, time and date settle over 0 to 3, the battery card and settings icon grow and
 * fade in over 2 to 4, the feature views fade in over 6 to 8, the tip views over 9 to 11 and the
 * action text over 13 to 14. The gaps between stages change nothing and act as pauses. Each later
 * stage pins the earlier stage's views to their final state in case frames skipped its end.
 */
package com.drarivik.screensavernew4;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator;

final class ShowUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private ScreenSaverGuideLayout guideLayout;

    ShowUpdateListener(ScreenSaverGuideLayout guideLayout) {
        this.guideLayout = guideLayout;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animation) {
        final float value = (float) animation.getAnimatedValue();
        if (value >= 0 && value <= 3) {
            float scale = ScreenSaverGuideLayout.startScale;
            // With startScale 3.0 the logo scale falls by 1.9/3 per unit: 3.0 at value 0, 2.05 at
            // 1.5 and 1.1 at 3.
            scale = scale + (1.1f - scale) / 3 * value;
            if (guideLayout.logoImage != null) {
                guideLayout.logoImage.setScaleX(scale);
                guideLayout.logoImage.setScaleY(scale);
            }
            // Date and time slide to their full offsets and fade to dateEndAlpha as the value
            // reaches 3.
            guideLayout.mDate.setTranslationY(ScreenSaverGuideLayout.dateOffset * value / 3);
            guideLayout.mTime.setTranslationY(ScreenSaverGuideLayout.timeOffset * value / 3);
            scale = 1.0f;
            scale = scale + (ScreenSaverGuideLayout.timeEndScale - 1) / 3 * value;
            if (guideLayout.mTime != null) {
                guideLayout.mTime.setScaleX(scale);
                guideLayout.mTime.setScaleY(scale);
            }
            float alpha = 1.0f;
            alpha += (ScreenSaverGuideLayout.dateEndAlpha - 1) / 3 * value;
            guideLayout.mDate.setAlpha(alpha);
            guideLayout.mTime.setAlpha(alpha);
        }
        if (value >= 2 && value <= 4) {
            // Value 2 to 4 maps alpha from 0 to 1 and scale from 0.5 to 1; for example, value 3
            // gives alpha 0.5 and scale 0.75.
            float alpha = -1 + 0.5f * value;
            guideLayout.batteryCard.setVisibility(View.VISIBLE);
            guideLayout.mSetting.setVisibility(View.VISIBLE);
            guideLayout.batteryCard.setAlpha(alpha);
            guideLayout.mSetting.setAlpha(alpha);
            float scale = 0.25f * value;
            if (guideLayout.batteryCard != null) {
                guideLayout.batteryCard.setScaleX(scale);
                guideLayout.batteryCard.setScaleY(scale);
            }
            if (guideLayout.mSetting != null) {
                guideLayout.mSetting.setScaleX(scale);
                guideLayout.mSetting.setScaleY(scale);
            }
            // Once the value passes 3 the first stage's branch no longer runs, so its views get
            // their final values here in case no frame fell exactly on 3.
            if (value >= 3) {
                if (guideLayout.logoImage != null) {
                    guideLayout.logoImage.setScaleX(1.1f);
                    guideLayout.logoImage.setScaleY(1.1f);
                }
                if (guideLayout.mTime != null) {
                    guideLayout.mTime.setScaleX(ScreenSaverGuideLayout.timeEndScale);
                    guideLayout.mTime.setScaleY(ScreenSaverGuideLayout.timeEndScale);
                }
                guideLayout.mDate.setTranslationY(ScreenSaverGuideLayout.dateOffset);
                guideLayout.mDate.setAlpha(ScreenSaverGuideLayout.dateEndAlpha);
                guideLayout.mTime.setTranslationY(ScreenSaverGuideLayout.timeOffset);
                guideLayout.mTime.setAlpha(ScreenSaverGuideLayout.dateEndAlpha);
            }
        }
        if (value >= 6 && value <= 8) {
            // Alpha is 0 at value 6 and 1 at value 8; for example, 7 gives 0.5.
            final float alpha = -3 + 0.5f * value;
            guideLayout.featureIcon.setVisibility(View.VISIBLE);
            guideLayout.featureText.setVisibility(View.VISIBLE);
            guideLayout.featureIcon.setAlpha(alpha);
            guideLayout.featureText.setAlpha(alpha);
            // Pins the battery card and settings icon to full alpha and scale, since frames may
            // have skipped value 4.
            guideLayout.batteryCard.setVisibility(View.VISIBLE);
            guideLayout.batteryCard.setAlpha(1.0f);
            if (guideLayout.batteryCard != null) {
                guideLayout.batteryCard.setScaleX(1.0f);
                guideLayout.batteryCard.setScaleY(1.0f);
            }
            guideLayout.mSetting.setVisibility(View.VISIBLE);
            guideLayout.mSetting.setAlpha(1.0f);
            if (guideLayout.mSetting != null) {
                guideLayout.mSetting.setScaleX(1.0f);
                guideLayout.mSetting.setScaleY(1.0f);
            }
        }
        if (value >= 9 && value <= 11) {
            // Alpha is 0 at value 9 and 1 at value 11, and the feature views are pinned fully
            // visible.
            final float alpha = -4.5f + 0.5f * value;
            guideLayout.tipIcon.setVisibility(View.VISIBLE);
            guideLayout.tipText.setVisibility(View.VISIBLE);
            guideLayout.tipIcon.setAlpha(alpha);
            guideLayout.tipText.setAlpha(alpha);
            guideLayout.featureIcon.setVisibility(View.VISIBLE);
            guideLayout.featureIcon.setAlpha(1.0f);
            guideLayout.featureText.setVisibility(View.VISIBLE);
            guideLayout.featureText.setAlpha(1.0f);
        }
        if (value >= 13 && value <= 14) {
            guideLayout.actionText.setVisibility(View.VISIBLE);
            // Fades the action text in from 0 at value 13 to 1 at value 14, while the tip views
            // are pinned visible.
            guideLayout.actionText.setAlpha(value - 13);
            guideLayout.tipIcon.setVisibility(View.VISIBLE);
            guideLayout.tipIcon.setAlpha(1.0f);
            guideLayout.tipText.setVisibility(View.VISIBLE);
            guideLayout.tipText.setAlpha(1.0f);
        }
    }
}
