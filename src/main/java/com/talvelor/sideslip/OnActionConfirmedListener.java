/*
 * Called when the GPS dialog's positive button is pressed, before the dialog closes.
 */
package com.talvelor.sideslip;

public interface OnActionConfirmedListener {
    void onClearConfirmed();
}
