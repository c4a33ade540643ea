/*
 * Walks from a view up through its parents, adding each one's getX or getY until the ancestor is
 * reached. These values include translation, and the ancestor's own offset is not added.
 */
package com.talvelor.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;

/**
 * Positions of a view relative to one of its ancestors, summed up the parent chain.
 */
public final class ViewLocationUtils {

    public static float getRelativeX(View ancestor, View view) {
        float x = 0;
        View v = view;
        // If ancestor isn't above view, the walk runs to the root. For example, a view at x 10 in
        // a parent at x 20 inside the ancestor gives 30, and view equal to ancestor gives 0.
        while (v != null && v != ancestor) {
            x += v.getX();
            ViewParent parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
        }
        return x;
    }

    public static float getRelativeY(View ancestor, View view) {
        float y = 0;
        View v = view;
        while (v != null && v != ancestor) {
            y += v.getY();
            ViewParent parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
        }
        return y;
    }

    /** Fills rect with the view's bounds in the ancestor's coordinates. */
    public static void getRelativeRect(View ancestor, View view, Rect rect) {
        // Offsets are truncated toward zero, so 12.7 becomes 12. Width and height come from the
        // view without scaling.
        int left = (int) getRelativeX(ancestor, view);
        int top = (int) getRelativeY(ancestor, view);
        rect.set(left, top, left + view.getWidth(), top + view.getHeight());
    }
}
