/*
 * Drives the lifecycle of a full-screen cover made of a frame, a background and a system-bar view
 * that a CoverWindowHost places in windows. attachCover sets the attached flag, makes the views
 * visible, moves CoverStatus to added, notifies listeners, and then starts showing.
 * closeCoverIfNeeded posts a CoverHideTask, which stops showing, hides the views and reports
 * removal. CoverStatus is the shared state every step checks, and the attached flag blocks a
 * second attachCover until the hide task clears it.
 */
package com.drarivik.ss5;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.alterel.AppInitializer;
import com.drarivik.screensaver.ui.AbstractRunnable;
import com.drarivik.screensaver.ui.DefaultCallbacks;
import com.drarivik.screensaver.ui.LockScreenController;
import com.drarivik.screensaver.ui.ScrollableView;
import com.drarivik.screensaver.ui.TouchFrameLayout;
import com.drarivik.screensaver.ui.WallpaperWidget;
import com.drarivik.ss5.ui.activity.BackgroundActivity;

public class CoverController {
    public static final String TAG = CoverController.class.getSimpleName();
    public View coverBackground;
    public TouchFrameLayout coverFrame;
    public CoverEventListenerRegistry coverEventListeners;
    public DefaultCallbacks coverPanel;
    public LockScreenController coverUi;
    public View coverView;
    /**
     * True from attachCover until a CoverHideTask tears the cover down; a second attach is refused
     * while it is set.
     */
    public boolean attached;
    public BackKeyListenerRegistry backKeyListeners;
    public Context mContext;
    public ScrollableView scrollView;
    public View systemBarView;
    public CoverSwipeListener swipeListener;
    public WallpaperWidget wallpaperWidget;
    public CoverWindowHost windowHost;

    /**
     * Only the context and host are set here; the views, coverView and both registries must be
     * assigned by the caller before attachCover, hideAllCover or addListener run.
     */
    public CoverController( Context mContext, CoverWindowHost windowHost) {
        this.windowHost = null;
        this.swipeListener = null;
        this.attached = false;
        this.mContext = mContext;
        this.windowHost = windowHost;
    }

    /**
     * Routes the object to each registry whose interface it implements, so one object can receive
     * both cover events and back keys; nulls and other types are ignored.
     */
    public final void addListener(Object obj) {
        if (obj == null) {
            return;
        }
        if ((obj instanceof CoverEventListener)) {
            this.coverEventListeners.add((CoverEventListener) obj);
        }
        if ((obj instanceof BackKeyListener)) {
            this.backKeyListeners.add((BackKeyListener) obj);
        }
    }

    /**
     * Only changes visibility: frame and background always, the system-bar view on API 23 and
     * above. CoverStatus is left untouched.
     */
    public final void hideAllCover() {
        CoverLog.logDebug(TAG, "hideAllCover");
        this.coverFrame.setVisibility(View.GONE);
        this.coverBackground.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= 23) {
            this.systemBarView.setVisibility(View.GONE);
        }
    }

    /**
     * Changing hosts first closes the cover and detaches the three views from the old host in
     * slots 0, 1 and 2. The close is only posted, so the views leave the old host before the hide
     * task runs. Passing the current host again does nothing.
     */
    public final void setWindowHost(CoverWindowHost windowHost) {
        if (this.windowHost != windowHost) {
            if (this.windowHost != null) {
                closeCoverIfNeeded(0, null);
                this.windowHost.detachFromWindow(this.coverFrame, 0);
                this.windowHost.detachFromWindow(this.coverBackground, 1);
                this.windowHost.detachFromWindow(this.systemBarView, 2);
            }
            this.windowHost = windowHost;
        }
    }

    /**
     * The reason is passed on to startShowView and from there to each listener's onStartShow.
     */
    public final void attachCover(int nReason) {
        CoverLog.logDebug(TAG, "onAttachToController");
        if (this.attached) {
            CoverLog.logError(TAG, "CoverViewContainer return by attached");
            return;
        }
        this.attached = true;
        CoverLog.logDebug(TAG, "addCover");
        // Frame and background are made visible only when CoverStatus was not already added;
        // coverView is always made visible and moved to 0,0.
        boolean isCoverAdded = CoverStatus.isAdded();
        if (this.coverFrame != null && !isCoverAdded) {
            this.coverFrame.setVisibility(View.VISIBLE);
        }
        if (this.coverBackground != null && !isCoverAdded) {
            this.coverBackground.setVisibility(View.VISIBLE);
        }
        this.coverView.setVisibility(View.VISIBLE);
        this.coverView.setX(0.0f);
        this.coverView.setY(0.0f);
        // onCoverAdd moves status only from 0 to 1, so a repeat call leaves a showing state
        // intact.
        CoverStatus.onCoverAdd();
        // Listeners get onAttach with a null intent.
        for (CoverEventListener onAttach : this.coverEventListeners.items) {
            if (onAttach != null) {
                onAttach.onAttach(null);
            }
        }
        // The background activity is launched before showing starts.
        BackgroundActivity.launch(AppInitializer.getContext());
        startShowView(nReason);
    }

    public final void startShowView(int nReason) {
        CoverLog.logDebug(TAG, "onStartShowView:" + nReason);
        StringBuilder sb;
        // Showing starts only in state 1, added but not showing, where notifyStartShow moves
        // status to 2; in any other state the refusal is logged with both flags.
        if (CoverStatus.isAdded() && !CoverStatus.isShowing()) {
            this.coverEventListeners.notifyStartShow(nReason);
        } else {
            sb = new StringBuilder("onStartShowView false, added= ").append(CoverStatus.isAdded()).append(", showed=").append(CoverStatus.isShowing());
            CoverLog.logDebug(TAG, sb.toString());
        }
    }

    /**
     * Stop is sent only while showing, where notifyStopShow moves status from 2 back to 1.
     */
    public final void stopShowView(int i) {
        CoverLog.logDebug(TAG, "onStopShowView:" + i);
        if (!CoverStatus.isShowing()) {
            CoverLog.logError(TAG, "onStopShowView not showing, return " + i);
            return;
        }
        this.coverEventListeners.notifyStopShow();
    }

    /**
     * Does nothing unless CoverStatus is added; otherwise the hide runs on the next animation
     * frame of coverView, with the reason and optional runnable passed to CoverHideTask.
     */
    public final void closeCoverIfNeeded(int i, AbstractRunnable abstractRunnable) {
        CoverLog.logDebug(TAG, "closeCoverIfNeed, reason=" + i);
        if (CoverStatus.isAdded()) {
            View view = this.coverView;
            ViewCompat.postOnAnimation(view, new CoverHideTask(this, view, i, abstractRunnable));
        }
    }
}
