/*
 * Callback that receives an on or off visibility flag.
 */
package com.talvelor.sideslip.sideslipwidget;

public interface OnToggleListener {
    void onVisibilityChanged(boolean on);
}
