/*
 * Handles a tap on a city row by reading the CityData tagged on a child view. A row whose city is
 * not type 1 becomes the selection and opens slide position 12, and action 2 is reported when it
 * is type 3. A type 1 row, or one with no tag, clears the selection and reports action 7.
 */
package com.talvelor.sideslip;

import android.view.View;
import android.widget.AdapterView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.talvelor.report.EdgeWeatherCityManageReport;
import com.talvelor.sideslip.setting.CityData;

final class CityItemClickListener implements AdapterView.OnItemClickListener {


    private CitiesView citiesView;

    CityItemClickListener(CitiesView citiesView) {
        this.citiesView = citiesView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows that lack this child view are ignored entirely.
        View taggedView = view.findViewById(R.id.oq);
        // 处理city click
        if (taggedView != null) {
            Object tag = taggedView.getTag(R.id.r);
            if (tag != null) {
                CityData cityData = (CityData) tag;
                if (cityData.type != 1) {
                    if (cityData.type == 3) {
                        EdgeWeatherCityManageReport.reportAction((byte) 2);
                    }
                    // The selection is read later by CitySearchListener.onLocationChanged when a
                    // location is chosen.
                    this.citiesView.selectedCity = cityData;
                    this.citiesView.setSlidePosition(12);
                    return;
                }
            }
            this.citiesView.selectedCity = null;
            EdgeWeatherCityManageReport.reportAction((byte) 7);
        }
    }

}
