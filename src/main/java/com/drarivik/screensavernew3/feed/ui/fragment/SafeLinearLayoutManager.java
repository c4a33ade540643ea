/*
 * Runs the normal child layout but contains two kinds of failure. A NullPointerException is
 * rethrown unless the fragment's accessibility-injector or zoom-manager check matches it, and any
 * IllegalStateException ends the layout pass without propagating.
 */
package com.drarivik.screensavernew3.feed.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

final class SafeLinearLayoutManager extends LinearLayoutManager {

    SafeLinearLayoutManager(final ScreenSaverNewFragment fragment) {
        super(fragment.getContext());
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (NullPointerException e) {
            boolean ex = ScreenSaverNewFragment.isAccessibilityInjectorCrash(e)
                    || (ScreenSaverNewFragment.isZoomManagerCrash(e));
            if (!ex) {
                // Any other null pointer failure still propagates as usual.
                throw e;
            }
        } catch (IllegalStateException e) {
            // swallowed to avoid an app crash
            Throwable throwable = new Throwable(
                    ScreenSaverNewFragment.describeRecycler(recycler, state), e);
        }
    }
}
