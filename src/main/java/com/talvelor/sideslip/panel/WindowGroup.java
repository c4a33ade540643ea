/*
 * Passes each lifecycle, remove, hide and callback call to every window in the inherited items
 * list, in list order. It keeps no state of its own and has no show method, so windows are shown
 * one by one through their own objects.
 */
package com.talvelor.sideslip.panel;

import com.talvelor.sideslip.SideSlipEventListener;

/**
 * 包装对象，范围化管理若干同时出现的Window
 */
public final class WindowGroup extends BaseItemList<BaseSlideWindow> implements LifecycleCallbacks {

    @Override
    public final void onScreenOn() {
        for (BaseSlideWindow window : items) {
            window.onScreenOn();
        }
    }

    @Override
    public final void onReset() {
        for (BaseSlideWindow window : items) {
            window.onReset();
        }
    }

    @Override
    public final void onExit() {
        for (BaseSlideWindow window : items) {
            window.onExit();
        }
    }

    @Override
    public final void onDestroy() {
        // onDestroy does not detach anything. Callers detach through remove, or through onExit for
        // windows such as CitiesWindow that remove themselves on exit.
        for (BaseSlideWindow window : items) {
            window.onDestroy();
        }
    }

    public final void remove() {
        for (BaseSlideWindow window : items) {
            window.remove();
        }
    }

    public final void hide() {
        for (BaseSlideWindow window : items) {
            window.hide();
        }
    }

    public final void setCallback(final SideSlipEventListener callback) {
        for (BaseSlideWindow window : items) {
            window.setCallback(callback);
        }
    }
}
