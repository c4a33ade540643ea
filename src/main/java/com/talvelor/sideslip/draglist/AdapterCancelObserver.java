/*
 * Cancels an in-progress drag on the list whenever the adapter reports changed or invalidated
 * data, but acts only while the list's dragState equals 4.
 */
package com.talvelor.sideslip.draglist;

import android.database.DataSetObserver;

/**
 * 数据变化时取消拖动
 */
final class AdapterCancelObserver extends DataSetObserver {

    private DragSortListView listView;

    AdapterCancelObserver(DragSortListView listView) {
        super();
        this.listView = listView;
    }

    private void cancel() {
        if (listView.dragState == 4) {
            listView.cancelDrag();
        }
    }

    @Override
    public final void onChanged() {
        cancel();
    }

    @Override
    public final void onInvalidated() {
        cancel();
    }
}
