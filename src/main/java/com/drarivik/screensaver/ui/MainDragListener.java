/*
 * Maps the slide gesture onto the layout's content view and onto the launcher's event dispatch.
 * The four empty callbacks need no action.
 */
package com.drarivik.screensaver.ui;

import com.drarivik.screensavershared.base.launcher.SS5Launcher;

/**
 * Slide-to-unlock on the cover page: the content fades with the drag, comes back on a reset, and
 * an unlock closes the cover the way the swipe to the unlock page does (event 5).
 */
final class MainDragListener implements SlideUnlockListener {
    private final MainLayout layout;

    MainDragListener(MainLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onDragStart() {
    }

    @Override
    public final void onGestureEnd() {
    }

    @Override
    public final void onOutOfBounds() {
    }

    /**
     * Both the reset and the completed unlock go through setProgress(0), which brings the content
     * back to full opacity.
     */
    @Override
    public final void onSlideReset() {
        setProgress(0f);
    }

    @Override
    public final void onTap() {
    }

    @Override
    public final void onUnlock() {
        SS5Launcher.getInstance().dispatchEvent(5, null);
    }

    @Override
    public final void onUnlockComplete() {
        setProgress(0f);
    }

    /**
     * Alpha falls as progress rises: 0 shows the content fully, 0.25 gives 0.75 and 1 hides it.
     * Nothing is done before contentView exists.
     */
    @Override
    public final void setProgress(float f) {
        if (layout.contentView != null) {
            layout.contentView.setAlpha(1f - f);
        }
    }
}
