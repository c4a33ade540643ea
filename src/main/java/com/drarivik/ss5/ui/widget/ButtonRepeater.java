/*
 * A Runnable posted on a KNumberPicker that drives the pressed highlight of its increment area
 * (button 1) and decrement area (button 2). Mode 1, started by buttonPressDelayed, waits the tap
 * timeout and then marks the area pressed. Mode 2, started by buttonTapped, flashes the area: it
 * is set pressed on the first run and cleared on a second run posted after the pressed-state
 * duration. Both entry points call cancel first, which removes pending runs and clears any
 * highlight, so only one sequence is active at a time.
 */
package com.drarivik.ss5.ui.widget;

import android.view.ViewConfiguration;

final class ButtonRepeater implements Runnable {
    private int button;
    private int mMode;
    private KNumberPicker picker;

    ButtonRepeater(KNumberPicker picker) {
        this.picker = picker;
    }

    /**
     * Resets the mode and button to 0, so a run that was already dequeued does nothing. Only the
     * affected band is redrawn: incrementAreaTop to the bottom, or the top to decrementAreaBottom.
     */
    public final void cancel() {
        this.mMode = 0;
        this.button = 0;
        KNumberPicker kNumberPicker = this.picker;
        kNumberPicker.removeCallbacks(this);
        if (this.picker.incrementPressed) {
            this.picker.incrementPressed = false;
            this.picker.invalidate(0, this.picker.incrementAreaTop, this.picker.getRight(), this.picker.getBottom());
        }
        if (this.picker.decrementPressed) {
            this.picker.decrementPressed = false;
            this.picker.invalidate(0, 0, this.picker.getRight(), this.picker.decrementAreaBottom);
        }
    }

    public final void buttonPressDelayed(int i) {
        cancel();
        this.mMode = 1;
        this.button = i;
        KNumberPicker kNumberPicker = this.picker;
        kNumberPicker.postDelayed(this, (long)ViewConfiguration.getTapTimeout());
    }

    public final void buttonTapped(int i) {
        cancel();
        this.mMode = 2;
        this.button = i;
        this.picker.post(this);
    }

    @Override
    public final void run() {
        switch (this.mMode) {
            case 1:
                switch (this.button) {
                    case 1:
                        this.picker.incrementPressed = true;
                        this.picker.invalidate(0, this.picker.incrementAreaTop, this.picker.getRight(), this.picker.getBottom());
                        return;
                    case 2:
                        this.picker.decrementPressed = true;
                        this.picker.invalidate(0, 0, this.picker.getRight(), this.picker.decrementAreaBottom);
                        return;
                    default:
                        return;
                }
            // Example flash on increment: the first run finds pressed false, reposts itself and
            // toggles to true. The second run finds pressed true, does not repost and toggles to
            // false, so the sequence ends.
            case 2:
                switch (this.button) {
                    case 1:
                        if (!this.picker.incrementPressed) {
                            KNumberPicker kNumberPicker = this.picker;
                            kNumberPicker.postDelayed(this, (long)ViewConfiguration.getPressedStateDuration());
                        }
                        this.picker.incrementPressed ^= true;
                        this.picker.invalidate(0, this.picker.incrementAreaTop, this.picker.getRight(), this.picker.getBottom());
                        return;
                    case 2:
                        if (!this.picker.decrementPressed) {
                            KNumberPicker kNumberPicker2 = this.picker;
                            kNumberPicker2.postDelayed(this, (long)ViewConfiguration.getPressedStateDuration());
                        }
                        this.picker.decrementPressed ^= true;
                        this.picker.invalidate(0, 0, this.picker.getRight(), this.picker.decrementAreaBottom);
                        return;
                    default:
                        return;
                }
            default:
                return;
        }
    }
}
