/*
 * Connects index-based layout callbacks to GridLayoutManager. Every method reads and writes the
 * state of the one shared manager. measureItem gets a view for an index from the recycler and
 * attaches its item data. It adds the view at the end or the start, moves any pending focus steps
 * forward and updates the focus search. It then measures the view, returns it through item[0] and
 * returns its main-axis size. layoutItem places the view between edges along the main axis, asks
 * for more items when the first or last index is placed, and settles pending moves. removeItem,
 * getItemEdge and getSize act on the child currently shown for an index.
 */
package com.alterel.ui.onekeyfixpermissions.scanresult;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class GridItemHandler
        implements ItemHandler
{
    private GridLayoutManager manager;

    GridItemHandler(GridLayoutManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final int getCount()
    {
        // Counts every adapter item, including those not laid out yet.
        return this.manager.mAdapter.getItemCount();
    }

    @Override
    public final int measureItem(int index, boolean append, Object[] item)
    {
        // The recycler may return a recycled view or create a new one.
        View view = this.manager.mRecycler.getViewForPosition(index);
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        bk viewHolder = this.manager.mRecyclerView.ah(view);
        GridLayoutManager gridLayoutManager = this.manager;

        // The item data comes from the view holder, else from the holder provider
        Object itemData;
        if (viewHolder instanceof ItemDataHolder)
        {
            itemData = ((ItemDataHolder) viewHolder).getItemData();
        }
        else
        {
            itemData = null;
        }
        // The provider is asked only when the holder gave no data; if the provider also has no
        // holder, itemData stays null.
        if (itemData == null && gridLayoutManager.mHolderProvider != null)
        {
            HolderProvider provider = gridLayoutManager.mHolderProvider;
            int viewType = viewHolder.xG;
            ItemDataHolder dataHolder = provider.getDataHolder();
            if (dataHolder != null)
            {
                itemData = dataHolder.getItemData();
            }
        }
        // The data must be an ItemData or null, or the cast throws ClassCastException.
        layoutParams.mItemData = (ItemData) itemData;

        // A view that reports removed is not added, focused or measured here, yet it is still
        // returned through item[0].
        if (!layoutParams.wI.isRemoved())
        {
            // Child index -1 adds at the end; 0 puts prepended views ahead of the existing
            // children.
            if (append)
            {
                this.manager.addViewInternal(view, -1, false);
            }
            else
            {
                this.manager.addViewInternal(view, 0, false);
            }
            // -1 means no forced visibility, so the view keeps its own.
            if (this.manager.mChildVisibility != -1)
            {
                view.setVisibility(this.manager.mChildVisibility);
            }
            if (this.manager.mPendingScroll != null)
            {
                PendingScroll pendingScroll = this.manager.mPendingScroll;
                // Move the focus over the pending moves whose views are already laid out
                if (!pendingScroll.mSkipPendingMoves && pendingScroll.mPendingMoves != 0)
                {
                    // Moves one row step in the direction of the pending moves: with
                    // mFocusPosition 10 and mRowCount 3, a forward move looks at 13 and a backward
                    // move at 7.
                    int position = pendingScroll.mPendingMoves > 0
                            ? pendingScroll.manager.mFocusPosition + pendingScroll.manager.mRowCount
                            : pendingScroll.manager.mFocusPosition - pendingScroll.manager.mRowCount;
                    View focusView = null;
                    // Stops when all moves are used or the next position has no view yet; the
                    // moves left over wait for a later layout.
                    while (pendingScroll.mPendingMoves != 0)
                    {
                        View candidate = pendingScroll.findViewByPosition(position);
                        if (candidate == null)
                        {
                            break;
                        }
                        // Only a view the manager can scroll to uses up a move and becomes the
                        // focus position, with the sub position reset to 0.
                        if (pendingScroll.manager.canScrollTo(candidate))
                        {
                            pendingScroll.manager.mFocusPosition = position;
                            pendingScroll.manager.mSubFocusPosition = 0;
                            if (pendingScroll.mPendingMoves > 0)
                            {
                                pendingScroll.mPendingMoves--;
                            }
                            else
                            {
                                pendingScroll.mPendingMoves++;
                            }
                        }
                        else
                        {
                            // A view that cannot be scrolled to is skipped: the last accepted view
                            // stays the target and the search goes one more row step.
                            candidate = focusView;
                        }
                        position = pendingScroll.mPendingMoves > 0
                                ? pendingScroll.manager.mRowCount + position
                                : position - pendingScroll.manager.mRowCount;
                        focusView = candidate;
                    }
                    // Focus moves only while the manager has focus, and mRequestingFocus is true
                    // just for the length of the requestFocus call.
                    if (focusView != null && pendingScroll.manager.hasFocus())
                    {
                        pendingScroll.manager.mRequestingFocus = true;
                        focusView.requestFocus();
                        pendingScroll.manager.mRequestingFocus = false;
                    }
                }
            }
            // Finds which focusable part inside the view holds focus, so it can be compared with
            // mSubFocusPosition.
            int subPosition = GridLayoutManager.getSubPosition(view, view.findFocus());
            if (!this.manager.mLayoutFromEnd)
            {
                if (index == this.manager.mFocusPosition && subPosition == this.manager.mSubFocusPosition
                        && this.manager.mPendingScroll != null && this.manager.mPendingScroll.mPendingMoves == 0)
                {
                }
            }
            else if (!this.manager.mFastRelayout
                    && (this.manager.mSearchingFocus || index != this.manager.mFocusPosition || subPosition != this.manager.mSubFocusPosition)
                    && this.manager.mSearchingFocus && index >= this.manager.mFocusPosition && view.hasFocusable())
            {
                // When laying out from the end while searching for focus, the first focusable view
                // at or after the focus position takes focus and ends the search.
                this.manager.mFocusPosition = index;
                this.manager.mSubFocusPosition = subPosition;
                this.manager.mSearchingFocus = false;
            }
            // Measured only after it is added to the manager.
            this.manager.measureChildView(view);
        }
        item[0] = view;
        // Orientation 0 returns the width, any other orientation returns the height.
        return this.manager.mOrientation == 0 ? view.getMeasuredWidth() : view.getMeasuredHeight();
    }

    @Override
    public final void layoutItem(Object item, int index, int length, int row, int edge)
    {
        View view = (View) item;
        // MIN_VALUE and MAX_VALUE mean there is no known edge yet, so the edge is taken from the
        // padding. In forward flow it is the start padding. In reverse flow it is the size minus
        // the end padding: size 1000 with end padding 20 gives 980.
        if (edge == Integer.MIN_VALUE || edge == Integer.MAX_VALUE)
        {
            edge = !this.manager.mFlowHelper.isReverseFlow()
                    ? this.manager.mSizeConfig.mMainSide.mStartPadding
                    : this.manager.mSizeConfig.mMainSide.mSize - this.manager.mSizeConfig.mMainSide.mEndPadding;
        }
        int end;
        int start;
        // In forward flow the edge is the start, in reverse flow it is the end: edge 980 and
        // length 100 give start 880 and end 980.
        if (!this.manager.mFlowHelper.isReverseFlow())
        {
            end = edge + length;
            start = edge;
        }
        else
        {
            start = edge - length;
            end = edge;
        }
        // The row start is shifted back by the current spacing offset.
        int rowStart = this.manager.getRowStart(row) - this.manager.mSpacingOffset;
        this.manager.layoutChild(row, view, start, end, rowStart);
        // Placing the first index fills more items before it; that is prepend in forward flow and
        // append in reverse flow.
        if (index == this.manager.mFlowHelper.getFirstIndex())
        {
            if (!this.manager.mFlowHelper.isReverseFlow())
            {
                this.manager.prependItems();
            }
            else
            {
                this.manager.appendItems();
            }
        }
        // Mirrors the first-index case for the last index.
        if (index == this.manager.mFlowHelper.getLastIndex())
        {
            if (!this.manager.mFlowHelper.isReverseFlow())
            {
                this.manager.appendItems();
            }
            else
            {
                this.manager.prependItems();
            }
        }
        // Runs after every placed item, but only when not laying out from the end.
        if (!this.manager.mLayoutFromEnd && this.manager.mPendingScroll != null)
        {
            this.manager.mPendingScroll.finishPendingMoves();
        }
    }

    @Override
    public final void removeItem(int index)
    {
        View view = this.manager.getChildForIndex(index);
        // From the end, the view is removed and recycled; otherwise it is detached and recycled.
        if (this.manager.mLayoutFromEnd)
        {
            this.manager.removeAndRecycleView(view, this.manager.mRecycler);
        }
        else
        {
            this.manager.detachAndRecycleView(view, this.manager.mRecycler);
        }
    }

    @Override
    public final int getItemEdge(int index)
    {
        // mUseSecondary reports the end edge of the child in place of its start edge.
        if (this.manager.mUseSecondary)
            return this.manager.getItemEndEdge(this.manager.getChildForIndex(index));
        return this.manager.getItemStartEdge(this.manager.getChildForIndex(index));

    }

    @Override
    public final int getSize(int index)
    {
        return this.manager.getItemSize(this.manager.getChildForIndex(index));
    }
}
