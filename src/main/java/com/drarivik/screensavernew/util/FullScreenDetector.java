/*
 * On each global layout pass, this compares the view's height with the default display height and
 * records the result in the shared FullScreenView, where equal or taller means full screen.
 */
package com.drarivik.screensavernew.util;

import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

public final class FullScreenDetector implements ViewTreeObserver.OnGlobalLayoutListener {
    private FullScreenView detectorView;
    public FullScreenDetector(FullScreenView view) {
        detectorView = view;
    }

    @Override
    public final void onGlobalLayout() {
        Display display = ((WindowManager) detectorView.getContext()
                .getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        if (display == null) {
                return;
        }
        // For example, a display height of 1920 with a view of 1920 gives true, while a view of
        // 1848 gives false.
        int height = display.getHeight();

        detectorView.mHeight = detectorView.getHeight();

        if (detectorView.mHeight >= height) {
            Log.v("FullScreenDetector", "sFullScreenState = true");
            detectorView.fullScreen = true;
        } else {
            Log.v("FullScreenDetector", "sFullScreenState = false");
            detectorView.fullScreen = false;
        }
    }
}
