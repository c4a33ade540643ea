/*
 * A long press on a city row enters edit mode and consumes the event, unless the edit adapter
 * already shows location; in that case it returns false and changes nothing.
 */
package com.talvelor.sideslip;

import android.view.View;
import android.widget.AdapterView;

final class CityItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private CitiesView citiesView;

    CityItemLongClickListener(CitiesView citiesView) {
        this.citiesView = citiesView;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.citiesView.mEditView.mAdapter.showLocation) {
            return false;
        }
        this.citiesView.setEditMode(true);
        return true;
    }
}
