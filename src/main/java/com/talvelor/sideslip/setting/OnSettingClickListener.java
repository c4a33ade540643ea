/*
 * Single-method callback for a click on a setting; it carries no arguments.
 */
package com.talvelor.sideslip.setting;

public interface OnSettingClickListener {
    void onClick();
}
