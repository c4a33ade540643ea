/*
 * A linear layout manager for MainLayout that runs the normal child layout but absorbs some
 * failures. A NullPointerException is swallowed when MainLayout.isAccessibilityInjectorCrash or
 * isZoomManagerCrash matches it, and any other one is rethrown. An IllegalStateException does not
 * propagate.
 */
package com.drarivik.screensaver.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

final class SafeLayoutManager extends LinearLayoutManager {
    SafeLayoutManager(MainLayout layout) {
        super(layout.getContext());
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        boolean ignorable = false;
        try {
            super.onLayoutChildren(recycler, state);
        } catch (NullPointerException e) {
            if (MainLayout.isAccessibilityInjectorCrash(e)) {
                ignorable = true;
            }
            if (!ignorable && !MainLayout.isZoomManagerCrash(e)) {
                throw e;
            }
        } catch (IllegalStateException e2) {
            new Throwable(MainLayout.describeRecycler(recycler, state), e2);
        }
    }
}
