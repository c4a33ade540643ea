/*
 * Wraps a list adapter for DragSortListView: every data call passes straight to the inner adapter,
 * while getView places each inner row view inside a DragSortItemView and lets the list adjust it.
 * The constructor registers a WrapperDataObserver so that changes in the inner adapter reach the
 * wrapper's own observers.
 */
package com.talvelor.sideslip.draglist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.ListAdapter;

/**
 * 包装器
 */
final class WrapperListAdapter extends BaseAdapter {

    private DragSortListView listView;
    ListAdapter mAdapter; // 元素适配器

    public WrapperListAdapter(DragSortListView listView, ListAdapter mAdapter) {
        super();
        this.listView = listView;
        this.mAdapter = mAdapter;
        mAdapter.registerDataSetObserver(new WrapperDataObserver(this));
    }

    @Override
    public final long getItemId(int position) {
        return mAdapter.getItemId(position);
    }

    @Override
    public final Object getItem(int position) {
        return mAdapter.getItem(position);
    }

    @Override
    public final int getCount() {
        return (mAdapter.getCount());
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return mAdapter.areAllItemsEnabled();
    }

    @Override
    public final boolean isEnabled(int position) {
        return mAdapter.isEnabled(position);
    }

    @Override
    public final int getItemViewType(int position) {
        return mAdapter.getItemViewType(position);
    }

    @Override
    public final int getViewTypeCount() {
        return mAdapter.getViewTypeCount();
    }

    @Override
    public final boolean hasStableIds() {
        return (mAdapter.hasStableIds());
    }

    @Override
    public final boolean isEmpty() {
        return mAdapter.isEmpty();
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        DragSortItemView root; // dragView或dragCheckableView
        // A recycled wrapper hands its first child to the inner adapter as the view to reuse, and
        // swaps in whatever new view comes back.
        if (view != null) { // 存在，复用
            root = (DragSortItemView) view;
            View child = root.getChildAt(0);
            View v = mAdapter.getView(position, child, listView);
            if (v != child) { // 适配器返回了新的View，替换
                if (child != null) {
                    root.removeViewAt(0); // 拖动视图中的第一个子视图
                }
                root.addView(v);
            }
        } else { // 新建拖动布局
            View child = mAdapter.getView(position, null, listView); // 填充给拖动布局
            // 可选择的View
            if (child instanceof Checkable) {
                root = new DragSortItemViewCheckable(listView.getContext());
            } else {
                root = new DragSortItemView(listView.getContext());
            }
            root.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                              ViewGroup.LayoutParams.WRAP_CONTENT));
            root.addView(child); // 封装
        }
        // adjustItem takes a list position, so the header count is added back to the adapter
        // position.
        listView.adjustItem(position + listView.getHeaderViewsCount(), root, true);
        return root;
    }
}
