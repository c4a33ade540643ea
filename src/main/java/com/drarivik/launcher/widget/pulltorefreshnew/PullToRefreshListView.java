/*
 * Supplies a ListView as the refreshable view of PullToRefreshBase. The list gets the standard
 * android.R.id.list id and a zero-height, non-selectable header frame that callers can size.
 * Subclasses override createListView to use their own list class.
 */
package com.drarivik.launcher.widget.pulltorefreshnew;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.drarivik.launcher.widget.pulltorefreshnew.internal.EmptyViewAware;

/**
 * A pull-to-refresh ListView. Its first list header, {@link #headerContainer}, is an empty frame
 * the pages size to keep rows clear of their own header.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {
    /**
     * This field has no initializer. It is set in createRefreshableView during the super
     * constructor, and an initializer would run afterwards and reset it to null.
     */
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
        // As a header, the frame takes list position 0, so positions passed to item callbacks are
        // one higher than adapter indices. The false flag keeps the frame from being selected or
        // clicked.
        listView.addHeaderView(headerContainer, null, false);
        return listView;
    }

    protected ListView createListView(Context context, AttributeSet attrs) {
        return new InternalListViewSDK9(this, context, attrs);
    }

    /** The ListView inside a PullToRefreshListView; its empty view sits in the wrapper. */
    public static class InternalListView extends ListView implements EmptyViewAware {
        protected final PullToRefreshListView owner;

        public InternalListView(PullToRefreshListView owner, Context context,
                AttributeSet attrs) {
            super(context, attrs);
            this.owner = owner;
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            // Passes the view straight to AdapterView.setEmptyView, which shows the empty view in
            // place of the list whenever the adapter is empty.
            super.setEmptyView(emptyView);
        }
    }

    /** The list used from API 9 on; it has the same behaviour. */
    public static class InternalListViewSDK9 extends InternalListView {
        public InternalListViewSDK9(PullToRefreshListView owner, Context context,
                AttributeSet attrs) {
            super(owner, context, attrs);
        }
    }
}
