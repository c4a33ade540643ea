/*
 * Installs one click or long-click listener on a view and on its descendants down to a given
 * depth, recursing through ViewGroup children with the depth reduced by one per level.
 */
package com.obsarel.weather.card;

import android.view.View;
import android.view.ViewGroup;

public final class ClickBinder {

    public static void bindClick(View root, View.OnClickListener listener, int depth) {
        // Depth 1 sets only the root and depth 2 also its direct children; depth 0 or less, or a
        // null view, does nothing.
        if (depth > 0 && root != null) {
            root.setOnClickListener(listener);
            if (depth > 1 && root instanceof ViewGroup) {
                ViewGroup container = (ViewGroup) root;
                for (int i = 0; i < container.getChildCount(); i++) {
                    View child = container.getChildAt(i);
                    bindClick(child, listener, depth - 1);
                }
            }
        }
    }

    static void bindLongClick(View root, View.OnLongClickListener listener, int depth) {
        if (depth > 0 && root != null) {
            root.setOnLongClickListener(listener);
            if (depth > 1 && root instanceof ViewGroup) {
                ViewGroup container = (ViewGroup) root;
                for (int i = 0; i < container.getChildCount(); i++) {
                    View child = container.getChildAt(i);
                    bindLongClick(child, listener, depth - 1);
                }
            }
        }
    }

}
