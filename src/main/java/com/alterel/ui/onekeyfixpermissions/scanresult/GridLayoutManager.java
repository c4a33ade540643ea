package com.alterel.ui.onekeyfixpermissions.scanresult;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * Stand-in for the leanback grid layout manager: the support library's grid, set up from the
 * fields the grid view writes (orientation, number of columns, spacing).
 */
final class GridLayoutManager extends android.support.v7.widget.GridLayoutManager {
    int mOrientation;
    final SizeConfig mSizeConfig = new SizeConfig();
    boolean mLayoutEnabled;
    boolean mFocusOutStart;
    boolean mFocusOutEnd;
    int mHorizontalSpacing;
    int mVerticalSpacing;
    int mNumColumns = 1;
    int mColumnWidth;

    GridLayoutManager(Context context) {
        super(context, 1);
    }

    /** The orientation can't change while the grid computes a layout, so it is set at measure. */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        setOrientation(mOrientation == 0 ? HORIZONTAL : VERTICAL);
        setSpanCount(Math.max(1, mNumColumns));
        super.onMeasure(recycler, state, widthSpec, heightSpec);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (!mLayoutEnabled) {
            return;
        }
        super.onLayoutChildren(recycler, state);
    }
}
