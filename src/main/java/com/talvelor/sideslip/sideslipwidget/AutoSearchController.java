/*
 * Backs the result list of an AutoSearchView's popup. items holds the rows, getItem returns each
 * row's label, and getView attaches a per-position ItemClickListener to every row view.
 * showSearching opens the popup and replaces the rows with one placeholder. EditorActionHandler
 * then runs the filter from getFilter, which is created once on first use and reused afterwards.
 */
package com.talvelor.sideslip.sideslipwidget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.alterel.theme.lockscreen.chargemaster.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果列表的适配器
 */
final class AutoSearchController extends ArrayAdapter {

    final AutoSearchView view;
    List<SearchItem> items;
    private Filter filter = null;
    volatile String lastQuery;

    public AutoSearchController(final AutoSearchView view, Context context, int resource) {
        super(context, resource, R.id.x8);
        this.view = view;
    }

    @Override
    public int getCount() {
        // Before any search sets items, the list reports no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position).label;
    }

    /** Searches run with the view's current context. */
    final void setContext(Context context) {
        // Writes straight into the view's mContext field, so later searches use the given context.
        view.mContext = context;
    }

    /**
     * 显示正在搜索的提示项
     */
    public final void showSearching(Context context) {
        view.showPopup(true);
        items = new ArrayList<SearchItem>(1);
        // The placeholder is static and built once, so its text comes from the context of the
        // first call and is shared by every later call.
        if (SearchItem.loadingItem == null) {
            SearchItem.loadingItem = new SearchItem(null, context.getString(R.string.n3), AutoSearchView.ItemType.SEARCHING);
        }
        items.add(SearchItem.loadingItem);
        notifyDataSetChanged();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        v.setOnClickListener(new ItemClickListener(this, position));
        return v;
    }

    @Override
    public final Filter getFilter() {
        if (filter == null) {
            filter = new LocationFilter(this);
        }
        return filter;
    }
}
