/*
 * Lifecycle hooks that WindowGroup passes on to each of its slide windows.
 */
package com.talvelor.sideslip.panel;

public interface LifecycleCallbacks {

    /**
     * 屏幕亮屏
     */
    void onScreenOn();

    void onReset();

    void onExit();

    void onDestroy();
}
