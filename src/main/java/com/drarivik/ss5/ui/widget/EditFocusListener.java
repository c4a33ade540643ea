/*
 * Commits the KNumberPicker's text field when it loses focus. Empty text restores the displayed
 * value through updateInputTextView; any other text goes through parseValue into setValueInternal,
 * with true as the second argument. Gaining focus selects all the text, so typing replaces the old
 * value.
 */
package com.drarivik.ss5.ui.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

final class EditFocusListener implements View.OnFocusChangeListener {
    private KNumberPicker picker;

    EditFocusListener(KNumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.picker.inputText.selectAll();
        } else {
            this.picker.inputText.setSelection(0, 0);
            KNumberPicker picker = this.picker;
            String text = String.valueOf(((TextView)view).getText());
            if (TextUtils.isEmpty(text)) {
                picker.updateInputTextView();
            } else {
                picker.setValueInternal(picker.parseValue(text), true);
            }
        }
    }
}
