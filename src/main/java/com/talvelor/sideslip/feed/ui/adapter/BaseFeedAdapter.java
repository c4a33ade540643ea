/*
 * Maps a flat item list onto RecyclerView positions, with an optional header at position 0 and an
 * optional footer right after the last item, and leaves creation and binding of item holders to
 * subclasses. getItemViewType and onBindViewHolder both sort a position into header, footer or
 * item using the hasHeader/hasFooter flags and the list size. So each change to those flags or to
 * the list needs a matching notify call before the next layout.
 */
package com.talvelor.sideslip.feed.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

/**
 * RecyclerView adapter base
 *
 * @param <T>    item type
 * @param <HEAD> header view holder type
 * @param <FOOT> footer view holder type
 */
public abstract class BaseFeedAdapter<T, HEAD extends RecyclerView.ViewHolder, FOOT extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter {

    /**
     * The two reserved types sit at the very bottom of the int range, and any other value returned
     * by getItemType is treated as an item type.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 1;

    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    public boolean hasFooter = false;

    public boolean hasHeader = false;

    protected final List<T> items = new LinkedList<T>();

    public BaseFeedAdapter() {
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        if (type == TYPE_FOOTER) {
            return createFooterHolder(parent);
        } else if (type == TYPE_HEADER && hasHeader) {
            return createHeaderHolder();
        }
        return createItemHolder(type);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding the header does nothing; the header holder is expected to arrive already filled
        // in.
        if (isHeaderPosition(position)) {
            return;
        } else if (isFooterPosition(position)) {
            bindFooter((FOOT) holder);
        } else {
            bindItem(holder, position);
        }
    }

    private boolean isHeaderPosition(int position) {
        return position == 0 && hasHeader;
    }

    public boolean isFooterPosition(int position) {
        // The footer follows the data and the header, e.g. 3 items with a header put the footer at
        // position 4.
        return position == getDataCount() + getHeaderCount() && hasFooter;
    }

    @Override
    public final int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return TYPE_HEADER;
        }
        if (isFooterPosition(position)) {
            return TYPE_FOOTER;
        }
        return getItemType(position);
    }

    public final List<T> getList() {
        return items;
    }

    public final void setItems(List<T> data) {
        items.clear();
        // Replaces the whole list and notifies; a null list makes addAll throw before anything is
        // notified.
        items.addAll(data);
        notifyDataSetChanged();
    }

    public final void clear() {
        // Does not notify, so the caller must notify before the RecyclerView lays out again.
        items.clear();
    }

    private int getDataCount() {
        return items.size();
    }

    public final int getHeaderCount() {
        return hasHeader ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return getDataCount() + getHeaderCount() + (hasFooter ? 1 : 0);
    }

    public final T getItem(int position) {
        // Takes a data index, not an adapter position; an index past the end returns null, while a
        // negative one still reaches LinkedList.get and throws.
        return position > items.size() - 1 ? null : items.get(position);
    }

    /**
     * @param position  with header
     * @return item view type
     */
    public abstract int getItemType(int position);

    public abstract HEAD createHeaderHolder();

    public abstract FOOT createFooterHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder createItemHolder(int type);

    public abstract void bindFooter(FOOT holder);

    /**
     * @param position  with header
     */
    public abstract void bindItem(RecyclerView.ViewHolder holder, int position);

    public final void showFooter() {
        if (!hasFooter) {
            hasFooter = true;
            try {
                // With 5 items and a header, the count becomes 7 once the flag is set, so position
                // 6 is reported inserted; any exception from the notify is swallowed.
                notifyItemInserted(this.getItemCount()-1);
            } catch (Exception e) {}
        }
    }
}
