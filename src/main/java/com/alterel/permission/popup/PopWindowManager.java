/*
 * Process-wide registry that builds, shows, hides and removes popups drawn through the system
 * WindowManager. open posts a PopWindowShowTask to a handler on the main looper; that task
 * attaches the view, tracks the window, then posts a show. remove likewise posts a
 * PopWindowRemoveRunnable. The windows list is the state those posted tasks read and change on the
 * main thread.
 */
package com.alterel.permission.popup;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import com.alterel.AppInitializer;

import java.util.ArrayList;
import java.util.Iterator;

public final class PopWindowManager implements PopWindowCallback {
    private static PopWindowManager instance = null;
    private Context mContext = null;
    ArrayList<PopWindow> windows = null;
    Handler mHandler = null;

    WindowManager windowManager = null;

    private PopWindowManager() {
        mContext = AppInitializer.getContext();
        windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        windows = new ArrayList<PopWindow>();
        mHandler = new Handler(mContext.getMainLooper());
    }

    /**
     * Creates the instance on first call, without locking.
     */
    public static PopWindowManager getInstance() {
        if (instance == null) {
            instance = new PopWindowManager();
        }
        return instance;
    }

    /**
     * Returns at once; the popup is built later on the main thread, and each call makes a new
     * instance.
     */
    public final void open(Class<? extends PopWindow> popClass, Bundle bundle) {
        mHandler.post(new PopWindowShowTask(this, popClass, bundle));
    }

    @Override
    public final void remove(PopWindow popup) {
        if (!popup.mFinished) {
            this.mHandler.post(new PopWindowRemoveRunnable(this, popup));
        }
    }

    @Override
    public final void show(PopWindow popup) {
        if (!popup.mFinished) {
            View view = popup.mView;
            view.setVisibility(View.VISIBLE);
            view.requestFocus();
            // Clears focus on every other tracked window; this one, added to windows before show
            // runs, keeps the focus just requested so it gets key events such as back.
            Iterator<PopWindow> it = this.windows.iterator();
            while (it.hasNext()) {
                PopWindow other = it.next();
                if (other != popup) {
                    other.mView.clearFocus();
                }
            }
            // Only windows still flagged pendingCreate get the 200 ms slide-in from their own
            // width to 0.
            if (popup.pendingCreate) {
                View view2 = popup.mView;
                view2.setVisibility(View.VISIBLE);
                if (popup.pendingCreate) {
                    // Slide the window in from the right edge
                    view2.setTranslationX((float) view2.getWidth());
                    view2.animate().translationX(0.0f).setDuration(200L).setInterpolator(new DecelerateInterpolator()).start();
                }
            }
        }
    }

    @Override
    public final void hide(PopWindow popup) {
        if (!popup.mFinished) {
            // GONE takes the view out of layout, and clearing focus stops it from taking key
            // events.
            popup.mView.setVisibility(View.GONE);
            popup.mView.clearFocus();
        }
    }

    public final void removeAll() {
        // remove only posts work, so the list is not changed while this loop iterates over it.
        if (this.windows != null && !this.windows.isEmpty()) {
            Iterator<PopWindow> it = this.windows.iterator();
            while (it.hasNext()) {
                remove(it.next());
            }
        }
    }
}
