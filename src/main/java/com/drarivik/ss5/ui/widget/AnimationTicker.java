/*
 * Runnable that performs one tick of a PickerState animation. While the state is running, it
 * passes startPos to the callback. If the callback asks for more, it posts itself again with
 * MSG_RUN after DEFAULT_SIZE ms; otherwise it clears the flag and reports the end.
 */
package com.drarivik.ss5.ui.widget;

import android.os.Message;

final class AnimationTicker implements Runnable {
    private PickerState animator;

    AnimationTicker(PickerState pickerState) {
        this.animator = pickerState;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A tick that arrives after running was cleared returns without touching the callback.
        if (!this.animator.running) {
            return;
        }
        this.animator.callback.onAnimationStep(this.animator.startPos);
        if (this.animator.callback.shouldAnimate()) {
            Message message = this.animator.handler.obtainMessage();
            message.what = PickerState.MSG_RUN;
            message.obj = this;
            this.animator.handler.sendMessageDelayed(message, PickerState.DEFAULT_SIZE);
            return;
        }
        // The flag is cleared before onAnimationEnd, so the callback already sees the animation as
        // stopped.
        this.animator.running = false;
        this.animator.callback.onAnimationEnd();
    }
}
