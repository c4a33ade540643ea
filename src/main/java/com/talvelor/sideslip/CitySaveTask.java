/*
 * Saves the city list as it stood when the task was built, and moves the edit view's default city
 * name to the first city's code.
 */
package com.talvelor.sideslip;

import android.text.TextUtils;

import com.talvelor.sideslip.panel.CityDataStore;
import com.talvelor.sideslip.setting.CityData;

import java.util.ArrayList;
import java.util.List;

final class CitySaveTask implements Runnable {
    private CityEditView cityEditView;
    private final List<CityData> citySnapshot;

    CitySaveTask(CityEditView cityEditView) {
        this.cityEditView = cityEditView;
        // The list is copied in the constructor, so edits to mData made before run are not saved
        // by this task.
        this.citySnapshot = new ArrayList<>(cityEditView.mData);
    }

    @Override
    public final void run() {
        String str = null;
        List<CityData> list = this.citySnapshot;
        // An empty list leaves the first code null.
        if (list.size() > 0) {
            str = list.get(0).cityCode;
        }
        String tag = CityEditView.TAG;
        new StringBuilder("save    FirstCity:").append(this.cityEditView.mDefaultCityName).append(" -> ").append(str);
        SideSlipManager.getInstance();
        // A null name stays null; a set name is replaced only when it differs, for example by null
        // when the list is empty.
        if (this.cityEditView.mDefaultCityName != null && !TextUtils.equals(this.cityEditView.mDefaultCityName, str)) {
            SideSlipManager.getInstance();
            this.cityEditView.mDefaultCityName = str;
        }
        CityDataStore.saveCities(list);
    }
}
