/*
 * One row of location search results: a location, its display label and its type.
 */
package com.talvelor.sideslip.sideslipwidget;

import com.obsarel.weather.request.model.ILocationData;

final class SearchItem {
    ILocationData location;
    String label;
    AutoSearchView.ItemType itemType;

    /**
     * Shared placeholder items; LocationFilter creates the no-network and empty-result ones when
     * first needed and reuses them across searches.
     */
    static SearchItem noNetworkItem;
    static SearchItem emptyResultItem;
    static SearchItem loadingItem;

    SearchItem(ILocationData location, String label, AutoSearchView.ItemType itemType) {
        this.location = location;
        this.label = label;
        this.itemType = itemType;
    }

}
