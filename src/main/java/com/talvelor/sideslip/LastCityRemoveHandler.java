/*
 * Instead of deleting the only city, marks a replacement as pending, selects that city, reports
 * action 8 and moves to slide position 18, so the next chosen location overwrites it.
 */
package com.talvelor.sideslip;

import com.talvelor.report.EdgeWeatherCityManageReport;
import com.talvelor.sideslip.setting.CityData;

final class LastCityRemoveHandler implements LastCityRemoveListener {

    private CitiesView citiesView;

    LastCityRemoveHandler(CitiesView citiesView) {
        this.citiesView = citiesView;
    }

    @Override
    public final void onRemoveLastCity(CityData cityData) {
        this.citiesView.replaceLastCity = true;
        this.citiesView.selectedCity = cityData;
        EdgeWeatherCityManageReport.reportAction((byte) 8);
        this.citiesView.setSlidePosition(18);

    }
}
