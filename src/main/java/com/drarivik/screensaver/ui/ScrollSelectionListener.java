/*
 * Reapplies the pager's selection after each layout.
 */
package com.drarivik.screensaver.ui;

import android.view.ViewTreeObserver;

/**
 * After a layout pass, shows the current screen again at its new position.
 */
final class ScrollSelectionListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final AScrollableView view;

    ScrollSelectionListener(AScrollableView view) {
        this.view = view;
    }

    /**
     * Runs after every layout pass while registered, so changes in size keep the current screen in
     * place.
     */
    @Override
    public final void onGlobalLayout() {
        view.setSelection(view.getCurrentScreen());
    }
}
