/*
 * Notified with the controller now on top of the stack, or null when the stack is empty.
 */
package com.talvelor.sideslip.feed.ui.controller;

public interface TopChangeListener {
    void onTopChanged(BaseViewController baseViewController);
}
