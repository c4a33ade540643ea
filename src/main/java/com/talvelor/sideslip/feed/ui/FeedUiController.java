/*
 * Wires the main feed controller, the recommend list controller and the follow badge onto one
 * shared ControllerManager, then pushes the main controller as the first stack entry. Scroll and
 * refresh events from both feed controllers come back through MainCallback and RecommendCallback,
 * which share this object's main-thread handler and its single delayRunnable slot. Top-of-stack
 * changes reach this class as the manager's listener and go on to the optional external listener
 * and then to the follow badge.
 */
package com.talvelor.sideslip.feed.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import com.talvelor.sideslip.feed.ad.AdSettings;
import com.talvelor.sideslip.feed.dispatcher.FeedDataDispatcher;
import com.talvelor.sideslip.feed.ui.controller.BaseViewController;
import com.talvelor.sideslip.feed.ui.controller.ControllerManager;
import com.talvelor.sideslip.feed.ui.controller.StackEntry;
import com.talvelor.sideslip.feed.ui.controller.TopChangeListener;

public final class FeedUiController implements TopChangeListener {
    private Context mContext;
    public final AbstractFeedViewController mainController;
    Handler mainHandler;
    private RecommendListController recommendController;
    private FollowBadgeController followBadge;
    public FeedScrollListener2 listener = null;
    public ControllerManager controllerFactory;
    /**
     * Shared by both callbacks: non-null while a one-second idle timer is pending, set back to
     * null when the timer runs or when any non-idle scroll state cancels it.
     */
    Runnable delayRunnable = null;

    public FeedUiController(ViewGroup parent) {
        this.mContext = parent.getContext().getApplicationContext();
        this.controllerFactory = new ControllerManager(parent);
        // Registered before the push at the end of the constructor, so that push reports back to
        // this controller.
        this.controllerFactory.listener = this;
        FeedDataDispatcher.getInstance(this.mContext);
        this.mainController = new FeedController(parent, this.controllerFactory);
        AdSettings.getAdLimit();
        this.recommendController = new RecommendListController(this.mContext, parent, this.controllerFactory);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.followBadge = new FollowBadgeController(parent);
        new EmptyMarker();
        Log.d("OFeedUiController", "initialize");
        this.mainController.secondaryListener = new MainCallback(this);
        this.recommendController.secondaryListener = new RecommendCallback(this);
        this.recommendController.host = new DefaultRecommendHost();
        ControllerManager controllerManager = this.controllerFactory;
        AbstractFeedViewController baseViewController = this.mainController;
        // Pushes onto the stack directly and notifies by hand, so onTopChanged runs once during
        // construction; listener is still null then, so only the badge reacts.
        controllerManager.stack.push(new StackEntry(baseViewController));
        if (controllerManager.listener != null) {
            controllerManager.listener.onTopChanged(baseViewController);
        }
    }

    @Override
    public final void onTopChanged(BaseViewController baseViewController) {
        if (this.listener != null) {
            this.listener.onStateReset();
        }
        if (this.followBadge != null) {
            this.followBadge.onTopChanged(baseViewController);
        }
    }
}
