/*
 * Click handler for KNumberPicker's step views: it clears focus from the picker's input text, then
 * calls changeValueByOne with true only for the view with id j and false for any other view.
 */
package com.drarivik.ss5.ui.widget;

import android.view.View;

import com.alterel.theme.lockscreen.chargemaster.R;

final class NumberPickerClickListener implements View.OnClickListener {
    private KNumberPicker picker;

    NumberPickerClickListener(KNumberPicker kNumberPicker) {
        this.picker = kNumberPicker;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.picker.inputText.clearFocus();
        if (view.getId() == R.id.j) {
            this.picker.changeValueByOne(true);
        } else {
            this.picker.changeValueByOne(false);
        }
    }
}
