package com.talvelor.sideslip.sideslipwidget;

import android.os.Message;

/**
 * 按钮滑块执行动画
 */
final class ThumbRunnable implements Runnable {

    private SlideAnimator animator;

    ThumbRunnable(SlideAnimator anim) {
        this.animator = anim;
    }

    @Override
    public final  void run() {
        // Each tick moves by offsetX and reposts itself after SlideAnimator.maxItems ms until the
        // target stops it. Clearing refreshing makes a pending tick do nothing.
        if (animator.refreshing) {
            animator.adapter.moveBy(animator.offsetX);
            if (animator.adapter.shouldContinue()) {
                Message msg = animator.handler.obtainMessage();
                msg.what = SlideAnimator.messageWhat;
                msg.obj = this;
                animator.handler.sendMessageDelayed(msg, SlideAnimator.maxItems);
            } else {
                animator.refreshing = false;
                animator.adapter.onFinished();
            }
        }
    }
}
