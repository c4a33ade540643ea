/*
 * Applies a loaded Lottie composition to the fragment's animation view and loops it only while
 * ScreenSaverPrefs says the launcher has not been clicked. It then makes the fragment the view's
 * click handler and reports a StatusEvent with status 1 when playing and 2 when idle. If the view
 * is already gone, nothing happens and nothing is reported.
 */
package com.drarivik.screensavernew3.feed.ui.fragment;

import com.drarivik.screensavernew.report.ReportManager;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.drarivik.launcher.report.StatusEvent;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;

final class LottieLoadListener implements OnCompositionLoadedListener {

    private ScreenSaverNewFragment fragment;

    LottieLoadListener(ScreenSaverNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCompositionLoaded(LottieComposition composition) {
        if (fragment.lottieView != null) {
            fragment.lottieView.setComposition(composition);

            boolean playing = false;
            if (!ScreenSaverPrefs.getInstance(fragment.getContext()).isLauncherClicked()) {
                fragment.lottieView.loop(true);
                fragment.lottieView.playAnimation();
                playing = true;
            }

            fragment.lottieView.setOnClickListener(fragment);

            ReportManager.getInstance().report(new StatusEvent().setOp((byte) 1)
                    .setStatus(playing ? (byte) 1 : (byte) 2));
        }
    }
}
