/*
 * Callback that PagerIndicator calls with the zero-based index of a tapped dot.
 */
package com.drarivik.launcher.widget;

public interface PageClickListener{
    public void onPageClicked(int position);
}
