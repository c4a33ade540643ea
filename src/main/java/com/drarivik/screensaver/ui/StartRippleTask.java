/*
 * Posted by TouchGestureHandler after the press delay; moving beyond 15 pixels or lifting removes
 * it before it starts the ripple.
 */
package com.drarivik.screensaver.ui;

final class StartRippleTask implements Runnable {
    private TouchGestureHandler target;

    StartRippleTask(TouchGestureHandler touchGestureHandler) {
        this.target = touchGestureHandler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.target.startRipple();
    }
}
