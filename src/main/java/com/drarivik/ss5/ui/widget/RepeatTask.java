/*
 * Steps the KNumberPicker by one in the direction set by increase, then posts itself again after
 * repeatDelay, so it keeps repeating until it is removed from the picker's queue.
 */
package com.drarivik.ss5.ui.widget;

final class RepeatTask implements Runnable {
    boolean increase;
    private KNumberPicker picker;

    RepeatTask(KNumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public final void run() {
        this.picker.changeValueByOne(this.increase);
        this.picker.postDelayed(this, this.picker.repeatDelay);
    }
}
