/*
 * Redraws the city edit list when observed data changes, unless a callback is set and reports that
 * the view is not searchable.
 */
package com.talvelor.sideslip;

import android.database.ContentObserver;
import android.os.Handler;

final class CityDataObserver extends ContentObserver {
    private CitiesView citiesView;

    CityDataObserver(CitiesView citiesView, Handler handler) {
        super(handler);
        this.citiesView = citiesView;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // No callback at all counts as searchable, so the list is redrawn.
        if (this.citiesView.mCallback == null || this.citiesView.mCallback.isSearchable()) {
            this.citiesView.mEditView.mAdapter.notifyDataSetChanged();
        }
    }
}
