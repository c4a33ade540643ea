/*
 * Receives the city that was kept because removing it would leave no real city.
 */
package com.talvelor.sideslip;

import com.talvelor.sideslip.setting.CityData;

public interface LastCityRemoveListener {
    void onRemoveLastCity(CityData cityData);
}
