/*
 * Long-press handler for KNumberPicker: it clears the input text's focus, then calls
 * startLongPressUpdate with a zero delay, passing true for view j and false otherwise.
 */
package com.drarivik.ss5.ui.widget;

import android.view.View;

import com.alterel.theme.lockscreen.chargemaster.R;

final class NumberPickerLongClickListener implements View.OnLongClickListener {
    private KNumberPicker picker;

    NumberPickerLongClickListener(KNumberPicker kNumberPicker) {
        this.picker = kNumberPicker;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        this.picker.inputText.clearFocus();
        if (view.getId() == R.id.j) {
            this.picker.startLongPressUpdate(true, 0L);
            // Both branches return true, consuming the long click so the view's normal click does
            // not also fire.
            return true;
        }
        this.picker.startLongPressUpdate(false, 0L);
        return true;
    }
}
