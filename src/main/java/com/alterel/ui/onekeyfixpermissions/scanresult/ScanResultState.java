/*
 * NORMAL sets neither view flag, and no state sets both.
 */
package com.alterel.ui.onekeyfixpermissions.scanresult;

/**
 * Outcome of one scan card. The card's views show a warning as activated and a safe result as
 * selected.
 */
public enum ScanResultState {
    NORMAL,
    SAFE,
    WARINING;

    public boolean isActivied() {
        return this == WARINING;
    }

    public boolean isSelected() {
        return this == SAFE;
    }
}
