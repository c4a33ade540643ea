/*
 * Has only the context constructor, so it can be created in code but not inflated from layout XML.
 */
package com.talvelor.sideslip.draglist;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame DragSortListView puts around each row of the wrapped adapter.
 */
public class DragSortItemView extends FrameLayout {

    public DragSortItemView(Context context) {
        super(context);
    }
}
