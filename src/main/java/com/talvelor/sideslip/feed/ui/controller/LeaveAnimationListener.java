/*
 * Links the end of a controller's leave animation to ControllerManager.remove, so the page is
 * popped and its view detached only after the animation finishes.
 */
package com.talvelor.sideslip.feed.ui.controller;

import com.talvelor.sideslip.feed.ui.animation.AnimationEndCallback;

final class LeaveAnimationListener implements AnimationEndCallback {
    private BaseViewController controller;
    private ControllerManager manager;

    public LeaveAnimationListener(ControllerManager controllerManager, BaseViewController baseViewController) {
        this.manager = controllerManager;
        this.controller = baseViewController;
    }

    @Override
    public final void onAnimationFinished() {
        this.manager.remove(this.controller);
    }
}
