/*
 * Animation callback for CommonSwitchButton. Start marks the switch as animating. Each step passes
 * the position to moveThumb and requests a redraw through postInvalidate. The end sets the checked
 * state from the thumb's final position and clears the animating flag.
 */
package com.drarivik.ss5.ui.widget;

final class SwitchAnimationListener implements AnimationCallback {
    private CommonSwitchButton switchButton;

    SwitchAnimationListener(CommonSwitchButton commonSwitchButton) {
        this.switchButton = commonSwitchButton;
    }

    @Override // com.drarivik.ss5.ui.widget.AnimationCallback
    public final void onAnimationStart() {
        this.switchButton.isAnimating = true;
    }

    @Override // com.drarivik.ss5.ui.widget.AnimationCallback
    public final boolean shouldAnimate() {
        // Keeps animating only while the thumb lies strictly inside the track on both sides; once
        // either edge meets or passes the track edge, the animation stops.
        return this.switchButton.thumbRect.right < this.switchButton.trackRect.right && this.switchButton.thumbRect.left > this.switchButton.trackRect.left;
    }

    @Override // com.drarivik.ss5.ui.widget.AnimationCallback
    public final void onAnimationStep(int position) {
        this.switchButton.moveThumb(position);
        this.switchButton.postInvalidate();
    }

    @Override // com.drarivik.ss5.ui.widget.AnimationCallback
    public final void onAnimationEnd() {
        // The checked state is set before isAnimating is cleared.
        this.switchButton.setCheckedInClass(this.switchButton.getStatusBasedOnPos());
        this.switchButton.isAnimating = false;
    }
}
