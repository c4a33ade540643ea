/*
 * Callbacks a slide animation drives: start, one move step per tick, a continue check, and finish.
 */
package com.talvelor.sideslip.sideslipwidget;

interface SlideTarget {


    /**
     * 是否需要继续轮询
     */
    boolean shouldContinue();

    /**
     * 动画完全结束后通知的回调
     */

    void onFinished();

    /**
     * 动画开始时的回调
     */

    void onAnimationStart();

    /**
     * 按钮滑块执行动画
     */

    void moveBy(int moveX);
}
