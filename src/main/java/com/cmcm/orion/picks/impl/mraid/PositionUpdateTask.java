/*
 * Measures the screen, the host's anchor view, its default view and the given view in screen
 * pixels and converts each to dip through ViewportState.convert. It then sends the viewport to the
 * main bridge, and to the expand bridge only while expanded, and finally runs the optional
 * callback. With no anchor view only the screen rectangle is updated and nothing is sent.
 */
package com.cmcm.orion.picks.impl.mraid;

import android.util.DisplayMetrics;
import android.view.View;

final class PositionUpdateTask implements Runnable {
    private View anchorView;
    private Runnable callback;
    private MraidHost host;

    PositionUpdateTask(MraidHost mraidHost, View view, Runnable runnable) {
        this.host = mraidHost;
        this.anchorView = view;
        this.callback = runnable;
    }

    @Override
    public final void run() {
        DisplayMetrics displayMetrics = this.host.mContext.getResources().getDisplayMetrics();
        ViewportState viewport = this.host.viewport;
        // The screen rectangle always starts at the origin and spans the full display in pixels.
        viewport.screenRect.set(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        viewport.convert(viewport.screenRect, viewport.screenRectDip);
        int[] location = new int[2];
        // The host's anchor view, which differs from this.anchorView, the view whose bounds become
        // viewRect.
        View view = this.host.getAnchorView();
        if (view != null) {
            view.getLocationOnScreen(location);
            viewport = this.host.viewport;
            int x = location[0];
            int y = location[1];
            // Example: location (10, 200) and size 300x250 give the rectangle (10, 200, 310, 450).
            viewport.anchorRect.set(x, y, view.getWidth() + x, view.getHeight() + y);
            viewport.convert(viewport.anchorRect, viewport.anchorRectDip);
            this.host.defaultView.getLocationOnScreen(location);
            viewport = this.host.viewport;
            x = location[0];
            y = location[1];
            viewport.defaultRect.set(x, y, this.host.defaultView.getWidth() + x, this.host.defaultView.getHeight() + y);
            viewport.convert(viewport.defaultRect, viewport.defaultRectDip);
            this.anchorView.getLocationOnScreen(location);
            viewport = this.host.viewport;
            x = location[0];
            y = location[1];
            viewport.viewRect.set(x, y, this.anchorView.getWidth() + x, this.anchorView.getHeight() + y);
            viewport.convert(viewport.viewRect, viewport.viewRectDip);
            this.host.mainBridge.setViewport(this.host.viewport);
            if (this.host.expandBridge.isExpanded()) {
                this.host.expandBridge.setViewport(this.host.viewport);
            }
            if (this.callback != null) {
                // Runs only after the viewport has been sent, so the callback sees current
                // geometry.
                this.callback.run();
            }
        }
    }
}
