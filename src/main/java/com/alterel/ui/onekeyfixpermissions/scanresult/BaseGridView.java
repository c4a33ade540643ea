/*
 * Base RecyclerView for the scan result grids: it builds and installs its own GridLayoutManager,
 * registers a forwarder as the recycler listener, and spaces items using the manager's spacing
 * fields.
 */
package com.alterel.ui.onekeyfixpermissions.scanresult;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the leanback grid view base (the leanback library is not served): a RecyclerView
 * laid out by the package's GridLayoutManager, with its spacing between the items.
 */
public abstract class BaseGridView extends RecyclerView {
    final GridLayoutManager mLayoutManager;
    RecyclerListener mChildAttachListener;
    private int gravity;

    public BaseGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLayoutManager = new GridLayoutManager(context);
        setLayoutManager(mLayoutManager);
        // Installed through super because this class's own setRecyclerListener only stores the
        // listener and would not register the forwarder.
        super.setRecyclerListener(new ChildAttachForwarder(this));
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                // Spacing is read at every offset query, so a change applies at the next layout;
                // with horizontal 8 and vertical 4, every item, the last column included, gets 8
                // px on its right and 4 px below.
                outRect.set(0, 0, mLayoutManager.mHorizontalSpacing, mLayoutManager.mVerticalSpacing);
            }
        });
    }

    /**
     * The listener hears recycled holders after the grid itself.
     */
    @Override
    public void setRecyclerListener(RecyclerListener listener) {
        // Only stored; the forwarder set in the constructor stays registered with RecyclerView.
        mChildAttachListener = listener;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        requestLayout();
    }
}
