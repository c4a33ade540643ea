/*
 * Click handler for the guide's action text; any click starts the layout's hide animation, which
 * first cancels an animation still running.
 */
package com.drarivik.screensavernew4;

import android.view.View;

final class GuideClickListener implements View.OnClickListener {
    private ScreenSaverGuideLayout guideLayout;

    GuideClickListener(ScreenSaverGuideLayout guideLayout) {
        this.guideLayout = guideLayout;
    }

    @Override
    public final void onClick(final View view) {
        guideLayout.startHideAnimation();
    }
}
