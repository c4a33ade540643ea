/*
 * Global-layout callback that pins an AScrollableView's horizontal scroll to its current page
 * after every layout pass.
 */
package com.talvelor.ui.cover.widget;

import android.view.ViewTreeObserver;

import com.dorvonix.widget.ScrollCompat;

/**
 * After a layout, keeps the view scrolled to its current page.
 */
final class ScrollToSelectionListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final AScrollableView view;

    ScrollToSelectionListener(AScrollableView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // Page 2 with 300 px children scrolls to x = 600.
        ScrollCompat.setScrollX(view, view.currentPage * view.getChildWidth());
    }
}
