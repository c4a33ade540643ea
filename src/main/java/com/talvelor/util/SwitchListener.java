/*
 * The callback that SwitchRunnable invokes through its AdSwitchDetector's listener field.
 */
package com.talvelor.util;

public interface SwitchListener {
    void onSwitchAction();
}
