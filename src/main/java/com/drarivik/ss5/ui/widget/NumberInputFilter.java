/*
 * Key listener and input filter for the KNumberPicker's text field. It accepts only
 * KNumberPicker.DIGIT_CHARACTERS and rejects any edit whose resulting text parses to more than
 * maxValue.
 */
package com.drarivik.ss5.ui.widget;

import android.text.InputType;
import android.text.Spanned;
import android.text.method.NumberKeyListener;

final class NumberInputFilter extends NumberKeyListener {
    private KNumberPicker picker;

    NumberInputFilter(KNumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public final int getInputType() {
        return InputType.TYPE_CLASS_TEXT;
    }

    @Override
    protected final char[] getAcceptedChars() {
        return KNumberPicker.DIGIT_CHARACTERS;
    }

    /**
     * Builds the text as it would read after the edit: dest before dstart, then the accepted
     * source, then dest from dend on. Example with maxValue 99 and dest "12": typing "3" at the
     * end gives "123" > 99, so "" is returned and the edit is dropped; typing into "1" gives "13"
     * and is kept.
     */
    @Override
    public final CharSequence filter(CharSequence source, int start, int end,
                              Spanned dest, int dstart, int dend) {
        CharSequence filtered = null;
        @SuppressWarnings("unused")
        String[] unused = this.picker.displayedValues;
        CharSequence filteredSource = super.filter(source, start, end, dest, dstart, dend);
        // A null from super.filter means every character was accepted, so the original source
        // slice is used unchanged.
        if (filteredSource == null) {
            filteredSource = source.subSequence(start, end);
        }
        String result = ""
                + dest.subSequence(0, dstart)
                + filteredSource
                + dest.subSequence(dend, dest.length());
        // An edit that would leave the field empty, such as deleting the last digit, is allowed
        // and is not parsed.
        if ("".equals(result)) {
            filtered = result;
        } else if (this.picker.parseValue(result) > this.picker.maxValue) {
            filtered = "";
        } else {
            filtered = filteredSource;
        }
        return filtered;
    }
}
