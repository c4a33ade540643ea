/*
 * Sets the picker's delayElapsed flag when run, marking that the delay it was posted with has
 * passed.
 */
package com.drarivik.ss5.ui.widget;

final class ResetFlagTask implements Runnable {
    private KNumberPicker picker;

    ResetFlagTask(KNumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public final void run() {
        this.picker.delayElapsed = true;
    }
}
