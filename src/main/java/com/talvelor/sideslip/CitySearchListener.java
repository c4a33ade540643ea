/*
 * Reacts to the search card of the cities view. Opening the search opens it on the view, attaching
 * the edit toggle switches edit mode, and a chosen location fills in the city selected before the
 * search. The selection is used once and then cleared, and a location already in the list is
 * dropped. The add-city entry yields a new city placed just before it, while any other selected
 * entry is overwritten in place; each change is redrawn and saved.
 */
package com.talvelor.sideslip;

import android.view.View;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.obsarel.weather.request.address.AddressFormatter;
import com.obsarel.weather.request.model.ILocationData;
import com.talvelor.report.EdgeWeatherCityManageReport;
import com.talvelor.sideslip.setting.CityData;
import com.talvelor.sideslip.sideslipwidget.CardActionListener;

import java.util.List;

final class CitySearchListener implements CardActionListener {
    private CitiesView citiesView;

    CitySearchListener(CitiesView citiesView) {
        this.citiesView = citiesView;
    }

    @Override
    public final void onSearchOpened() {
        this.citiesView.openSearch();
    }

    @Override
    public final void onSearchClosed() {

    }

    @Override
    public final void onLocationChanged(ILocationData locationData, boolean fromLocation) {

        // Read before the slide position is reset; LastCityRemoveHandler sets it so that a type 1
        // city can be replaced.
        boolean replaceLastCity = this.citiesView.replaceLastCity;
        this.citiesView.setSlidePosition(-1);
        CityData cityData = this.citiesView.selectedCity;

        // Cleared before any return, so each selection serves at most one location callback.
        this.citiesView.selectedCity = null;
        if (cityData == null) {
            return;
        }
        // Type 1 entries change only while a last-city replacement is pending.
        if (cityData.type == 1 && !replaceLastCity) {
            return;
        } else {
            if (locationData != null) {
                CityEditView editView = this.citiesView.mEditView;
                boolean hasCityAlready = false;

                final List<CityData> dataList = editView.mData;
                // An entry whose locationData equals the new location counts as a duplicate; null
                // entries are skipped.
                for (CityData data : dataList) {
                    if (data != null && locationData != null) {
                        if (locationData.equals(data.locationData)) {
                            hasCityAlready = true;
                            break;
                        }
                    }
                }
                if (hasCityAlready) {
                    new StringBuilder().append(getClass().getSimpleName()).append(" hasCityAlready");
                    SideSlipManager.getInstance();
                    return;
                }
                // The passed fromLocation is overwritten: only the type 3 add-city entry leads to
                // a new city.
                if (cityData.type == 3) {
                    fromLocation = true;
                } else {
                    fromLocation = false;
                }
                if (fromLocation) {
                    // A fresh object leaves the add-city entry itself unchanged.
                    cityData = new CityData();
                }
                cityData.label = AddressFormatter.describeLocation(locationData);
                cityData.cityCode = locationData.getCityCode();
                cityData.locationData = locationData;
                // Type 1 marks a filled city, so a later tap on it clears the selection instead of
                // selecting it.
                cityData.type = 1;
                if (fromLocation) {
                    CityEditView cityEditView = this.citiesView.mEditView;
                    new StringBuilder("add ,data=").append(cityData);
                    SideSlipManager.getInstance();
                    if (cityEditView.mData.contains(cityData)) {
                        SideSlipManager.getInstance();
                        return;
                    }
                    // 新城市放在“添加城市”项之前
                    cityEditView.mData.remove(cityEditView.mAddCityData);
                    cityEditView.mData.add(cityData);
                    cityEditView.mData.add(cityEditView.mAddCityData);
                    cityEditView.mAdapter.setCityList(cityEditView.mData);
                    cityEditView.save();
                    cityEditView.updateEditState();
                } else {
                    // The edited object is already in mData, so a redraw and a save are enough.
                    this.citiesView.mEditView.mAdapter.notifyDataSetChanged();
                    this.citiesView.mEditView.save();
                }
            } else {
                this.citiesView.mEditView.mAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public final void onDismiss() {

    }

    @Override
    public final void onViewAttached(View view) {
        // Sets edit mode to the opposite of showLocation, and reports action 3 only when edit mode
        // becomes true.
        if (view.getId() == R.id.y_) {
            if (!this.citiesView.mEditView.mAdapter.showLocation) {
                EdgeWeatherCityManageReport.reportAction((byte) 3);
            }
            this.citiesView.setEditMode(!this.citiesView.mEditView.mAdapter.showLocation);
        }
    }
}
