/*
 * Receives a KNumberPicker together with its old and new values when its value changes.
 */
package com.drarivik.ss5.ui.widget;

public interface ValueChangeListener {
    void onValueChange(KNumberPicker picker, int oldValue, int newValue);
}
