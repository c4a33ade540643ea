/*
 * Base RecyclerView adapter that puts an optional header at position 0 and an optional footer
 * after the data items. View-type, create and bind calls go to the header and footer hooks for
 * those positions and to the subclass's content hooks for the rest. Items are kept in a LinkedList
 * returned by getList, and every count is derived from its size and the two flags.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

public abstract class FeedAdapter<T, HEAD extends RecyclerView.ViewHolder, FOOT extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter {
    protected final List<T> items = new LinkedList<>();

    public boolean hasHeader = false;
    boolean hasFooter = false;

    // Integer.MIN_VALUE is the footer view type, Integer.MIN_VALUE + 1 the header view type
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == Integer.MIN_VALUE) {
            return createFooter(parent);
        }
        // The header type is honoured only while hasHeader is true, otherwise it falls through to
        // onCreateContentHolder; content view types therefore have to avoid Integer.MIN_VALUE and
        // MIN_VALUE + 1.
        if (viewType == Integer.MIN_VALUE + 1 && hasHeader) {
            return createHeader();
        }
        return onCreateContentHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPosition(position)) {
            // The casts to HEAD and FOOT are unchecked and rely on getItemViewType having sent
            // these positions to createHeader and createFooter.
            onBindHeader((HEAD) holder);
        } else if ((isFooterPosition(position))) {
            onBindFooter((FOOT) holder);
        } else
            onBindContentHolder(holder, position);
    }

    private boolean isHeaderPosition(int position) {
        return position == 0 && hasHeader;
    }

    public boolean isFooterPosition(int position) {
        // The footer follows the header and the data: with a header and 3 items fp is 4 and
        // getItemCount is 5.
        int fp = getDataCount() + getHeaderCount();
        return position == fp && hasFooter;
    }

    @Override
    public final int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return Integer.MIN_VALUE + 1;
        }

        if (isFooterPosition(position)) {
            return Integer.MIN_VALUE;
        }
        return getContentViewType(position);
    }

    public abstract HEAD createHeader();

    public abstract void onBindHeader(HEAD holder);

    public abstract FOOT createFooter(ViewGroup parent);

    public abstract void onBindFooter(FOOT holder);

    public abstract RecyclerView.ViewHolder onCreateContentHolder(ViewGroup parent, int viewType);

    public abstract void onBindContentHolder(RecyclerView.ViewHolder holder, int position);

    public abstract int getContentViewType(int position);

    public final List<T> getList() {
        return items;
    }

    private int getDataCount() {
        return items.size();
    }

    public final int getHeaderCount() {
        return hasHeader ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return getDataCount() + (hasFooter ? 1 : 0) + getHeaderCount();
    }

}
