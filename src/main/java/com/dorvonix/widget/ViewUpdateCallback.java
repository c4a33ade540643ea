/*
 * Turns adapter change notifications into RecyclerView state. The change, shift and move handlers
 * mark every attached child's holder dirty. They then adjust the positions of holders in the
 * recycler's changedScrap list, and every handler except onUpdateDispatched sets a pending flag on
 * the view. Inserts also raise state.itemCount. Dispatched operations of types 0 to 3 go to
 * RecyclerView.processAdapterUpdates.
 */
package com.dorvonix.widget;

final class ViewUpdateCallback implements EditorActionHandler {
    private RecyclerView recyclerView;

    ViewUpdateCallback(RecyclerView view) {
        recyclerView = view;
    }

    @Override
    public final ViewHolder obtainViewHolder(int position) {
        // This only marks children dirty and always returns null, so callers never get a holder
        // from here.
        RecyclerView view = recyclerView;
        int childCount = view.childHelper.getChildCount();
        for (int i = 0; i < childCount; i++) {
            RecyclerView.markChildHolderDirty(view.childHelper.getChildAt(i));
        }
        return null;
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        // For example, with 10 items, inserting 3 at position 4 passes 4, 3 and true here, then
        // raises state.itemCount from 10 to 13.
        recyclerView.offsetPositionRecords(positionStart, itemCount, true);
        recyclerView.hasPendingAdapterUpdates = true;
        recyclerView.state.itemCount += itemCount;
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        // The removal path uses the same call with false as the last argument.
        recyclerView.offsetPositionRecords(positionStart, itemCount, false);
        recyclerView.hasPendingAdapterUpdates = true;
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount) {
        RecyclerView view = recyclerView;
        int childCount = view.childHelper.getChildCount();
        for (int i = 0; i < childCount; i++) {
            RecyclerView.markChildHolderDirty(view.childHelper.getChildAt(i));
        }
        AdListener adListener = view.recycler;
        // positionEnd is exclusive: start 5 with count 3 gives flag 2 to holders at 5, 6 and 7 but
        // not 8. Null entries are skipped.
        int positionEnd = positionStart + itemCount;
        int size = adListener.changedScrap.size();
        for (int i2 = 0; i2 < size; i2++) {
            ViewHolder viewHolder = adListener.changedScrap.get(i2);
            if (viewHolder != null) {
                int position = viewHolder.getPosition();
                if (position >= positionStart && position < positionEnd) {
                    viewHolder.addFlags(2);
                }
            }
        }
        recyclerView.hasPendingItemChanges = true;
    }

    @Override
    public final void onUpdateDispatched(PicksReceiver pending) {
        // Types 0 to 3 each call the same static processAdapterUpdates, and any other type is
        // ignored.
        switch (pending.type) {
            case 0:
                RecyclerView.processAdapterUpdates();
                return;
            case 1:
                RecyclerView.processAdapterUpdates();
                return;
            case 2:
                RecyclerView.processAdapterUpdates();
                return;
            case 3:
                RecyclerView.processAdapterUpdates();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onItemsShifted(int from, int to) {
        RecyclerView view = recyclerView;
        int childCount = view.childHelper.getChildCount();
        for (int i = 0; i < childCount; i++) {
            RecyclerView.markChildHolderDirty(view.childHelper.getChildAt(i));
        }
        AdListener adListener = view.recycler;
        int size = adListener.changedScrap.size();
        // Each non-null holder at or after from is shifted by the value of to. For from 4 and to
        // 2, holders at 4 and beyond get offsetPosition(2, true), and those below 4 are left
        // untouched.
        for (int i2 = 0; i2 < size; i2++) {
            ViewHolder viewHolder = adListener.changedScrap.get(i2);
            if (viewHolder != null && viewHolder.getPosition() >= from) {
                viewHolder.offsetPosition(to, true);
            }
        }
        view.requestLayout();
        recyclerView.hasPendingAdapterUpdates = true;
    }

    @Override
    public final void onItemRangeMoved(int from, int to) {
        RecyclerView view = recyclerView;
        int childCount = view.childHelper.getChildCount();
        for (int i = 0; i < childCount; i++) {
            RecyclerView.markChildHolderDirty(view.childHelper.getChildAt(i));
        }
        AdListener adListener = view.recycler;
        // Items between the two positions shift by one towards the vacated slot.
        int offset = 1;
        int maxPosition = from;
        int minPosition = to;
        // Moving from 2 to 5 gives the range 2 to 5 with offset -1: the holder at 2 gets +3, and
        // those at 3, 4 and 5 get -1. Moving from 5 to 2, the holder at 5 gets -3, and those at 2,
        // 3 and 4 get +1.
        if (from < to) {
            maxPosition = to;
            minPosition = from;
            offset = -1;
        }
        int size = adListener.changedScrap.size();
        for (int i2 = 0; i2 < size; i2++) {
            ViewHolder viewHolder = adListener.changedScrap.get(i2);
            // Both ends of the range are inclusive, and holders outside it keep their position.
            if (viewHolder != null && viewHolder.position >= minPosition && viewHolder.position <= maxPosition) {
                if (viewHolder.position == from) {
                    viewHolder.offsetPosition(to - from, false);
                } else {
                    viewHolder.offsetPosition(offset, false);
                }
            }
        }
        view.requestLayout();
        recyclerView.hasPendingAdapterUpdates = true;
    }
}
