/*
 * Connects the ViewLifecycle callbacks to the welcome view. On start it kills the background
 * processes in the given list. On dismissal it notifies the view controller and then finishes any
 * pending exit. On progress it either wraps up normal display or completes an exit, depending on
 * the view's exiting flag.
 */
package com.drarivik.screensavernew.widget;

import java.util.ArrayList;

import com.drarivik.screensavernew.api.Providers;
import com.drarivik.screensavernew.api.ViewLifecycle;
import com.talvelor.optimize.OptimizeUtils;

final class WelcomeViewCallback implements ViewLifecycle {
    // 持有对象
    private ScreenSaverWelcomeView welcomeView;
    // onStart 时使用的列表
    private ArrayList items;

    // 构造函数
    WelcomeViewCallback (ScreenSaverWelcomeView view, ArrayList list) {
        this.welcomeView = view;
        this.items = list;
    }

    /**
     * Callback when this view starts.
     */
    @Override
    public final void onStart() {
        OptimizeUtils.killBackgroundProcesses(welcomeView.getContext(), items);
    }

    /**
     * Callback when this view is dismissed.
     */
    @Override
    public final void onDismiss() {
        // The controller is detached before any pending exit is finished.
        Providers.viewController.onShow();
        if(welcomeView.exiting){
            welcomeView.finishExit();
        }
    }

    /**
     * Callback when progress changed.
     */
    @Override
    public final void onProgress(int progress) {
        welcomeView.progress = progress;
        // On a normal run, the animation is stopped and resources are released before the optional
        // hide, and only then is the listener told the new progress. While exiting, none of that
        // runs.
        if(!welcomeView.exiting){
            welcomeView.stopAnimation();
            welcomeView.release();
            if(welcomeView.hideOnFinish){
                welcomeView.hide();
            }
            if(welcomeView.progressListener != null) {
                welcomeView.progressListener.onValueChanged(progress);
            }
        }else{
            welcomeView.completeExit();
        }
    }
}
