/*
 * Implements AbsListView.OnScrollListener with empty bodies, so attaching it reacts to no scroll
 * events.
 */
package com.drarivik.launcher.wallpaper;

import android.widget.AbsListView;

final class NoOpScrollListener implements AbsListView.OnScrollListener {
    @Override
    public final void onScrollStateChanged(AbsListView absListView, int i) {
    }

    @Override
    public final void onScroll(AbsListView absListView, int i, int i2, int i3) {
    }
}
