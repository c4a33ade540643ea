package com.drarivik.launcher.widget.pulltorefreshnew;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * A pull-to-refresh ListView. Its first list header, {@link #headerContainer}, is an empty frame
 * the pages size to keep rows clear of their own header.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {
    public FrameLayout headerContainer;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = createListView(context, attrs);
        listView.setId(android.R.id.list);
        headerContainer = new FrameLayout(context);
        headerContainer.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, 0));
        listView.addHeaderView(headerContainer, null, false);
        return listView;
    }

    protected ListView createListView(Context context, AttributeSet attrs) {
        return new PullToRefreshListView$InternalListViewSDK9(this, context, attrs);
    }
}
