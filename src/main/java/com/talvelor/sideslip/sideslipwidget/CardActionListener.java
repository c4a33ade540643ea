/*
 * Callbacks a card sends when it is dismissed, when its search opens or closes, when the location
 * changes and when its view attaches.
 */
package com.talvelor.sideslip.sideslipwidget;

import android.view.View;

import com.obsarel.weather.request.model.ILocationData;

public interface CardActionListener {
    void onDismiss();

    void onSearchOpened();

    void onSearchClosed();

    void onLocationChanged(ILocationData newLocationData, boolean activeUpdate);

    void onViewAttached(View view);

}
