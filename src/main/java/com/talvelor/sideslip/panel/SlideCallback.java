/*
 * Receives handle gestures: taps, and slides with a leftward distance and a lift flag.
 */
package com.talvelor.sideslip.panel;

public interface SlideCallback {

    /**
     * 单击屏幕
     */
    void onTap();

    /**
     * 手势持续滑动回调
     */
    boolean onSlide(int distance, final boolean isActionUp);

}
