/*
 * Lazily creates one process-wide holder of an empty View and the window service.
 * SSBroadcastReceiver adds that view as a 1x1 overlay on screen off and removes it on screen on.
 */
package com.drarivik.screensavershared.base;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.alterel.AppInitializer;

public class OverlayViewHolder {
    private static OverlayViewHolder instance = null;
    public View overlayView = null;
    public WindowManager windowManager = null;

    private OverlayViewHolder() {
        Context context = AppInitializer.getContext();
        // The same View object serves every add and remove, so removeView targets the view that
        // addView attached.
        this.overlayView = new View(context);
        this.windowManager = (WindowManager) context.getSystemService("window");
    }

    public static OverlayViewHolder getInstance() {
        if (instance == null) {
            synchronized (OverlayViewHolder.class) {
                if (instance == null) {
                    instance = new OverlayViewHolder();
                }
            }
        }
        return instance;
    }
}
