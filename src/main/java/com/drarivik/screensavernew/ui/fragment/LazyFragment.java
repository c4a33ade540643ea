/*
 * Builds a fragment's view once and drives optional hooks (load, resume, pause, unload) from its
 * lifecycle and from outside calls to loadIfVisible and dispatchInvisible. A load requested before
 * the view exists is held in pendingLoad and replayed by onViewCreated. A resume that arrives
 * before data is loaded is held in pendingResume and replayed right after the load. dataLoaded and
 * mResumed make each hook fire once per transition, and onDestroyView pauses, unloads and drops
 * the cached view. Static helpers move LockScreenStatus through its add, show, hide and remove
 * steps.
 */
package com.drarivik.screensavernew.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarivik.screensavernew.widget.LockScreenStatus;

public abstract class LazyFragment extends Fragment {

    private boolean viewCreated = false;
    private View cachedView = null;

    /**
     * Within this class it is set only by loadIfVisible and cleared only by dispatchInvisible, so
     * onLazyLoad runs once per load/unload cycle.
     */
    public boolean dataLoaded = false;
    private boolean pendingLoad = false;
    private boolean mResumed = false;
    private boolean pendingResume = false;

    protected abstract View createLazyView();

    protected abstract void onLazyDestroyView();

    public abstract boolean useLazy();

    public static int[] zeroSize() {
        return new int[]{0, 0};
    }

    // The view is created once and reused until the view is destroyed.
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!viewCreated) {
            cachedView = createLazyView();
            viewCreated = true;
        }
        return cachedView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (pendingLoad) {
            loadIfVisible();
        }
    }

    /**
     * Example: a call before onCreateView only sets pendingLoad. onViewCreated then calls back
     * here, runs onLazyLoad, and runs onLazyResume if onResume already came.
     */
    public final void loadIfVisible() {
        if (viewCreated) {
            pendingLoad = false;
            if (!dataLoaded) {
                dataLoaded = true;
                onLazyLoad();
            }
            if (pendingResume) {
                dispatchResume();
            }
        } else {
            pendingLoad = true;
        }
    }


    /**
     * If onResume arrives before any load, pendingResume defers onLazyResume until loadIfVisible
     * has loaded the data.
     */
    private void dispatchResume() {
        if (dataLoaded) {
            if (!mResumed) {
                onLazyResume();
                mResumed = true;
            }
        } else {
            pendingResume = true;
        }
    }

    /**
     * Pausing first means onLazyPause precedes onLazyUnload; clearing pendingLoad cancels a load
     * still waiting for the view.
     */
    public final void dispatchInvisible() {
        pendingLoad = false;
        dispatchPause();

        if (dataLoaded) {
            onLazyUnload();
            dataLoaded = false;
        }
    }

    private void dispatchPause() {
        // Clearing pendingResume stops a resume that was deferred before loading from firing after
        // the fragment has paused.
        pendingResume = false;
        if (dataLoaded && mResumed) {
            onLazyPause();
            mResumed = false;
        }
    }

    public void onLazyLoad() {
    }

    public void onLazyResume() {
    }

    public void onLazyPause() {
    }

    public void onLazyUnload() {
    }

    @Override
    public final void onResume() {
        super.onResume();
        dispatchResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
        dispatchPause();
    }

    @Override
    public final void onDestroyView() {
        // Pause and unload run before the base teardown; the cached view is then dropped so the
        // next onCreateView call builds a new one.
        dispatchInvisible();
        super.onDestroyView();
        onLazyDestroyView();
        cachedView = null;
        viewCreated = false;
        pendingLoad = false;
    }

    /**
     * Status 0 is moved through added and then showing, and status 1 only to showing; any other
     * status is left unchanged.
     */
    protected static void handleMaskOnShow() {
        if (LockScreenStatus.getStatus() == 0) {
            LockScreenStatus.markAdded();
            LockScreenStatus.markShowing();
        } else if (LockScreenStatus.getStatus() == 1) {
            LockScreenStatus.markShowing();
        }
    }

    protected static void handleMaskOnHide() {
        if (LockScreenStatus.isShowing()) {
            LockScreenStatus.markHidden();
        }
        // markRemoved runs whether or not the mask was showing.
        LockScreenStatus.markRemoved();
    }
}
