/*
 * Filter that turns a typed location query into search items for AutoSearchController.
 * performFiltering runs on the Filter's worker thread. It records the query, cancels the previous
 * SearchTask and asks SideSlipManager's location provider for matches, then wraps them; with no
 * matches or no network it returns a single placeholder item instead. publishResults runs on the
 * UI thread and applies results only if their query is still the latest, then sets the listener's
 * mode by whether real matches came back.
 */
package com.talvelor.sideslip.sideslipwidget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Filter;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.obsarel.weather.request.address.AddressFormatter;
import com.obsarel.weather.request.model.ILocationData;
import com.talvelor.sideslip.SideSlipManager;
import com.talvelor.sideslip.data.LocationListProvider;
import com.talvelor.util.AppUtils;
import com.weather.SearchTask;

import java.util.ArrayList;
import java.util.List;

final class LocationFilter extends Filter {
    private AutoSearchController controller;

    LocationFilter(AutoSearchController controller) {
        this.controller = controller;
    }

    @Override
    protected final FilterResults performFiltering(CharSequence constraint) {
        // Stored before searching so that publishResults can drop results for queries that were
        // replaced while this one ran.
        controller.lastQuery = constraint.toString();
        if (controller.view.task != null) {
            // Marks the previous task cancelled; compareAndSet leaves an already cancelled task
            // unchanged.
            controller.view.task.cancelled.compareAndSet(false, true);
        }
        // A new task is created on each call, including offline or empty-query calls, so the next
        // call always has a task to cancel.
        controller.view.task = new SearchTask();
        FilterResults results = new FilterResults();
        if (AppUtils.isNetworkAvailable(controller.view.mContext)) {
            // An empty query leaves values null and count 0, so publishResults sees count 0 and
            // sets mode 2.
            if (!TextUtils.isEmpty(constraint)) {
                SideSlipManager.getInstance();
                String prefix = constraint.toString().trim();
                SearchTask task = controller.view.task;
                List<SearchItem> items;
                List<ILocationData> filteredLocations = SideSlipManager.getInstance().getLocationListProvider(prefix, task).getLocations();
                // A null provider list counts as zero matches.
                int count = filteredLocations == null ? 0 : filteredLocations.size();
                SearchItem item;
                if (count > 0) {
                    items = new ArrayList<>(count);
                    for (ILocationData data : filteredLocations) {
                        // Each location becomes one NORMAL item labelled with its full formatted
                        // address, so the count equals the list size.
                        item = new SearchItem(data, AddressFormatter.buildFullAddress(data), AutoSearchView.ItemType.NORMAL);
                        items.add(item);
                    }
                    results.count = count;
                } else {
                    items = new ArrayList<>(1);
                    Context context = controller.view.mContext;
                    // Built once and cached in a static field, so its label stays in the language
                    // of the first context that created it.
                    if (SearchItem.emptyResultItem == null) {
                        SearchItem.emptyResultItem = new SearchItem(null, context.getString(
                                R.string.la), AutoSearchView.ItemType.EMPTY_RESULT);
                    }
                    items.add(SearchItem.emptyResultItem);
                    results.count = 1;
                }
                results.values = items;
            }
        } else {
            List<SearchItem> items = new ArrayList<>(1);
            Context context = controller.view.mContext;
            // Offline, no search is made; a single cached NO_NETWORK placeholder is returned
            // instead.
            if (SearchItem.noNetworkItem == null) {
                SearchItem.noNetworkItem = new SearchItem(null, context.getString(
                        R.string.l_), AutoSearchView.ItemType.NO_NETWORK);
            }
            items.add(SearchItem.noNetworkItem);
            results.values = items;
            results.count = 1;
        }
        return results;
    }

    @Override
    protected final void publishResults(CharSequence constraint, FilterResults results) {
        // Results for an older query are ignored, so a slow search cannot overwrite a newer
        // query's items.
        if (TextUtils.equals(controller.lastQuery, constraint)) {
            controller.items = (List<SearchItem>) results.values;
            int count = controller.items == null ? 0 : controller.items.size();
            boolean validResult = count != 0;
            // A single non-NORMAL item is a placeholder. For example, one EMPTY_RESULT item gives
            // count 1 but still selects mode 2, while one real match gives mode 3.
            if (count == 1 && controller.items.get(0).itemType != AutoSearchView.ItemType.NORMAL) {
                validResult = false;
            }
            if (controller.view.listener != null) {
                controller.view.listener.setMode(validResult ? 3 : 2);
            }
        }
    }
}
