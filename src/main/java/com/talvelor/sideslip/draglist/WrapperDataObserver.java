/*
 * Relays change and invalidation events from the wrapped adapter to WrapperListAdapter, so
 * observers of the wrapper, such as the list, receive them.
 */
package com.talvelor.sideslip.draglist;

import android.database.DataSetObserver;

/**
 * 数据观察者
 */
final class WrapperDataObserver extends DataSetObserver {

    private WrapperListAdapter adapter;

    WrapperDataObserver(WrapperListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void onChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onInvalidated() {
        adapter.notifyDataSetInvalidated();
    }
}
