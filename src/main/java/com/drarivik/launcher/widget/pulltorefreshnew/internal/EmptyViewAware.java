/*
 * Implemented by InternalListView, which passes the view to ListView.setEmptyView.
 */
package com.drarivik.launcher.widget.pulltorefreshnew.internal;

import android.view.View;

/** A list that takes its empty view through the pull-to-refresh wrapper. */
public interface EmptyViewAware {
    void setEmptyViewInternal(View emptyView);
}
