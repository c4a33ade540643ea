/*
 * Handles Back for the feed panel. On key down it first offers Back to the page on top of the feed
 * controller's stack. If no page takes it, the listener calls the panel's onStateChanged with 0
 * and null.
 */
package com.talvelor.sideslip.panel;

import android.view.KeyEvent;
import android.view.View;

import com.talvelor.sideslip.feed.ui.controller.ControllerManager;
import com.talvelor.sideslip.sideslipwidget.FeedView;

/**
 * Consumes only Back on ACTION_DOWN; Back's ACTION_UP and all other keys return false.
 */
final class FeedBackKeyListener implements View.OnKeyListener {
    private FeedPanel panel;
    FeedBackKeyListener(FeedPanel panel) {
        this.panel = panel;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // 返回键先交给栈顶页面处理，未处理时收起信息流
        if (KeyEvent.KEYCODE_BACK == keyCode
                && KeyEvent.ACTION_DOWN == event.getAction()) {

            // panel.feedView is used without a null check, so the panel must have its feed view
            // before any key arrives.
            FeedView feedView = panel.feedView;
            boolean isInFeed = false;
            // A feed view with no controller skips the stack and goes straight to onStateChanged.
            if (feedView.controller != null) {
                ControllerManager controllerFactory = feedView.controller.controllerFactory;
                // With an empty stack, or when the top page returns false, the key falls through
                // to the slide-out.
                if (controllerFactory.stack.size() > 0
                        && controllerFactory.stack.peek().controller.handleBackPressed()) {
                    isInFeed = true;
                }
            }

            if (isInFeed) {
                return true;
            } else {
                // Back is reported as consumed either way, so it never reaches other handlers.
                panel.onStateChanged(0, null);
                return true;
            }
        }

        return false;
    }
}
