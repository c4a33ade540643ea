package com.talvelor.sideslip.sideslipwidget;

import android.os.Message;

/**
 * 按钮滑块执行动画
 */
final class ThumbRunnable implements Runnable {

    private FeedStateHolder animator;

    ThumbRunnable(FeedStateHolder anim) {
        this.animator = anim;
    }

    @Override
    public final  void run() {
        // Each tick moves by offsetX and reposts itself after FeedStateHolder.maxItems ms until the
        // target stops it. Clearing refreshing makes a pending tick do nothing.
        if (animator.refreshing) {
            animator.adapter.moveBy(animator.offsetX);
            if (animator.adapter.shouldContinue()) {
                Message msg = animator.handler.obtainMessage();
                msg.what = FeedStateHolder.messageWhat;
                msg.obj = this;
                animator.handler.sendMessageDelayed(msg, FeedStateHolder.maxItems);
            } else {
                animator.refreshing = false;
                animator.adapter.onFinished();
            }
        }
    }
}
