/*
 * Runs after a held ripple has finished growing: it fades the current ripple out and, if the
 * ripple's point lies within 15 pixels of the touch-down point on both axes, marks the touch
 * inactive.
 */
package com.drarivik.screensaver.ui;

final class RippleCheckTask implements Runnable {
    private TouchGestureHandler target;

    RippleCheckTask(TouchGestureHandler touchGestureHandler) {
        this.target = touchGestureHandler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.target.ripple != null) {
            this.target.ripple.fadeOut();
            float f = this.target.ripple.touchX;
            float f2 = this.target.ripple.touchY;
            if (Math.abs(f - this.target.initX) <= 15.0f && Math.abs(f2 - this.target.initY) <= 15.0f) {
                this.target.touchActive = false;
            }
        }
    }
}
