package com.drarivik.launcher.widget.pulltorefreshnew;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.drarivik.launcher.widget.pulltorefreshnew.internal.EmptyViewAware;

/** The ListView inside a PullToRefreshListView; its empty view sits in the wrapper. */
public class PullToRefreshListView$InternalListView extends ListView implements EmptyViewAware {
    protected final PullToRefreshListView owner;

    public PullToRefreshListView$InternalListView(PullToRefreshListView owner, Context context,
            AttributeSet attrs) {
        super(context, attrs);
        this.owner = owner;
    }

    @Override
    public void setEmptyViewInternal(View emptyView) {
        super.setEmptyView(emptyView);
    }
}
