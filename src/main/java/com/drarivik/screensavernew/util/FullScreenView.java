/*
 * A process-wide singleton view holding the state that FullScreenDetector writes; the first
 * Context passed to getInstance builds it, and later contexts are ignored.
 */
package com.drarivik.screensavernew.util;

import android.content.Context;
import android.view.View;

public final class FullScreenView extends View {

    private static FullScreenView instance = null;
    public boolean fullScreen = false;
    int mHeight;
    public boolean detectorAttached = false;

    private FullScreenView(Context context) {
        super(context);
    }

    public static synchronized FullScreenView getInstance(
            Context context) {
        if (instance == null) {
            instance = new FullScreenView(context);
        }
        return instance;
    }
}
