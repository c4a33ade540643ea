/*
 * Keeps four rectangles in pixels, each with a dip copy. convert divides each edge by the display
 * density and rounds; at density 2.0, (0, 101, 720, 1280) becomes (0, 51, 360, 640).
 * WebBridge.setViewport sends the dip versions to the page.
 */
package com.cmcm.orion.picks.impl.mraid;

import android.content.Context;
import android.graphics.Rect;

/**
 * The MRAID geometry of a banner, in pixels and in dip: the screen, the area the ad may take
 * (anchor, the root view), its default position and its current position (view).
 */
final class ViewportState {
    final Rect screenRect = new Rect();
    final Rect screenRectDip = new Rect();
    final Rect anchorRect = new Rect();
    final Rect anchorRectDip = new Rect();
    final Rect defaultRect = new Rect();
    final Rect defaultRectDip = new Rect();
    final Rect viewRect = new Rect();
    final Rect viewRectDip = new Rect();
    private final float density;

    ViewportState(Context context) {
        this.density = context.getResources().getDisplayMetrics().density;
    }

    final void convert(Rect px, Rect dip) {
        dip.set(Math.round(px.left / density), Math.round(px.top / density),
                Math.round(px.right / density), Math.round(px.bottom / density));
    }
}
