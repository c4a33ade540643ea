/*
 * Callback with a single no-argument event method, held by SwitchState's listener field.
 */
package com.talvelor.sideslip.setting;

public interface OnEventListener {
    void onEvent();
}
