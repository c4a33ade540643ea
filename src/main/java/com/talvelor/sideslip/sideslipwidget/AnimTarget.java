/*
 * Adapts a SideSwitchButton to the SlideTarget callbacks. While a slide runs it flags the button
 * as animating, and each tick it steps the thumb and requests a redraw. On finish it sets the
 * checked state from where the thumb stopped.
 */
package com.talvelor.sideslip.sideslipwidget;

/**
 * 按钮的滑动动画
 */
final class AnimTarget implements SlideTarget {

    private SideSwitchButton button;

    AnimTarget(SideSwitchButton button) {
        this.button = button;
    }

    @Override
    public final void onAnimationStart() {
        button.animating = true;
    }

    @Override
    public final boolean shouldContinue() {
        //滑块还未到达两端时继续
        return button.thumbRect.right < button.thumbRange.right && button.thumbRect.left > button.thumbRange.left;
    }

    @Override
    public final void moveBy(int offX) {
        button.moveThumb(offX);
        button.postInvalidate();
    }

    @Override
    public final void onFinished() {
        button.setCheckedInClass(button.getStatusBasedOnPos());
        button.animating = false;
    }
}
