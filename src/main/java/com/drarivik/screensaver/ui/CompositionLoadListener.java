/*
 * Handles a Lottie animation finishing loading. The composition is set on the layout's charge
 * animation view, and it is played in a loop unless the launcher-clicked preference is set. The
 * view's clicks are routed to MainLayout, and a StatusEvent with op 1 is reported. Nothing at all
 * happens when the layout has no animation view.
 */
package com.drarivik.screensaver.ui;

import com.drarivik.launcher.report.StatusEvent;
import com.drarivik.screensavernew.report.ReportManager;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;

final class CompositionLoadListener implements OnCompositionLoadedListener {
    private MainLayout mainLayout;

    CompositionLoadListener(MainLayout layout) {
        mainLayout = layout;
    }

    @Override
    public final void onCompositionLoaded(LottieComposition composition) {
        byte result = 2;
        if (mainLayout.chargeAnimView != null) {
            mainLayout.chargeAnimView.setComposition(composition);
            // Read once, so the play decision and the reported status always agree.
            boolean launcherClicked = ScreenSaverPrefs.getInstance(mainLayout.getContext()).isLauncherClicked();
            if (!launcherClicked) {
                mainLayout.chargeAnimView.loop(true);
                mainLayout.chargeAnimView.playAnimation();
            }
            mainLayout.chargeAnimView.setOnClickListener(mainLayout);
            ReportManager reportManager = ReportManager.getInstance();
            StatusEvent status = new StatusEvent().setOp((byte) 1);
            // 1 when the animation was started, 2 otherwise
            if (!launcherClicked) {
                result = 1;
            }
            reportManager.report(status.setStatus(result));
        }
    }
}
