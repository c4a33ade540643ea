/*
 * Callback with a single no-argument onSlide notification.
 */
package com.talvelor.sideslip.sideslipwidget;

public interface OnSlideListener {
    void onSlide();
}
