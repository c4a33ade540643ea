/*
 * Receives the Integer tag index of the option chosen in SettingOptionDlg, as passed on by
 * OptionCheckedListener.
 */
package com.drarivik.ss5.ui.widget;

public interface OnOptionSelectedListener {
    void onOptionSelected(int i);
}
