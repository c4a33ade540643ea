/*
 * Passes Checkable calls on to its first child when that child is Checkable; otherwise it reports
 * unchecked and ignores changes.
 */
package com.talvelor.sideslip.draglist;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;

/**
 * A row frame that hands the list's check state on to its checkable row.
 */
public class DragSortItemViewCheckable extends DragSortItemView implements Checkable {

    public DragSortItemViewCheckable(Context context) {
        super(context);
    }

    /**
     * The child is looked up on every call, so swapping the wrapped child takes effect at once; a
     * frame with no children gives null.
     */
    private Checkable row() {
        View child = getChildAt(0);
        return child instanceof Checkable ? (Checkable) child : null;
    }

    @Override
    public boolean isChecked() {
        return row() != null && row().isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        if (row() != null) {
            row().setChecked(checked);
        }
    }

    @Override
    public void toggle() {
        if (row() != null) {
            row().toggle();
        }
    }
}
