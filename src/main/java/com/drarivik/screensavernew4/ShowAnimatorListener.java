/*
 * Sets the guide's boundary states around the show animation. At the start it enlarges the logo
 * and places the battery card, feature, settings and tip views at offsets relative to the time and
 * date positions. At the end it makes the action text fully visible.
 */
package com.drarivik.screensavernew4;

import android.view.View;

import com.drarivik.screensavernew.util.DisplayUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class ShowAnimatorListener extends AnimatorListenerAdapter {
    private ScreenSaverGuideLayout guideLayout;

    ShowAnimatorListener(ScreenSaverGuideLayout guideLayout) {
        this.guideLayout = guideLayout;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        if (guideLayout.logoImage != null) {
            guideLayout.logoImage.setScaleX(ScreenSaverGuideLayout.startScale);
            guideLayout.logoImage.setScaleY(ScreenSaverGuideLayout.startScale);
        }
        // Offsets come from the static timeOffset and dateOffset plus small dp adjustments: the
        // battery card sits 5 dp above timeOffset, and the feature views sit 1 dp above it (4 dp
        // minus 5 dp).
        guideLayout.batteryCard.setTranslationY(ScreenSaverGuideLayout.timeOffset - DisplayUtils.dpToPx(5.0f));
        guideLayout.featureIcon.setTranslationY(ScreenSaverGuideLayout.timeOffset + DisplayUtils.dpToPx(4.0f)
                - DisplayUtils.dpToPx(5.0f));
        guideLayout.featureText.setTranslationY(ScreenSaverGuideLayout.timeOffset + DisplayUtils.dpToPx(4.0f)
                - DisplayUtils.dpToPx(5.0f));
        guideLayout.mSetting.setTranslationY(ScreenSaverGuideLayout.dateOffset + DisplayUtils.dpToPx(15.0f));
        guideLayout.tipIcon.setTranslationY(ScreenSaverGuideLayout.dateOffset + DisplayUtils.dpToPx(15.0f)
                - DisplayUtils.dpToPx(13.0f));
        guideLayout.tipText.setTranslationY(ScreenSaverGuideLayout.dateOffset + DisplayUtils.dpToPx(15.0f)
                - DisplayUtils.dpToPx(65.0f));
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Forces the final state even if the last update frame landed just short of 14.
        guideLayout.actionText.setVisibility(View.VISIBLE);
        guideLayout.actionText.setAlpha(1.0f);
    }
}
