/*
 * Applies drag-sort gestures to the city edit list. Moves reorder the adapter's list, and removals
 * delete from the edit view's data; each change is redrawn and saved. Removing the only real city
 * is refused, and that city is handed to the adapter host instead.
 */
package com.talvelor.sideslip;

import com.talvelor.report.EdgeWeatherCityManageReport;
import com.talvelor.sideslip.draglist.DragSortCallbacks;
import com.talvelor.sideslip.setting.CityData;
import com.talvelor.sideslip.setting.SideSetCityAdapter;

import java.util.List;

final class CityDragSortHandler implements DragSortCallbacks {
    private CityEditView cityEditView;

    CityDragSortHandler(CityEditView cityEditView) {
        this.cityEditView = cityEditView;
    }

    /**
     * Moves the entry at from to index to. Removal happens first, so to indexes the shortened
     * list. Every move is saved at once.
     */
    @Override
    public final void move(int from, int to) {
        SideSetCityAdapter adapter = this.cityEditView.mAdapter;
        // For [A, B, C], move(0, 2) first removes A to give [B, C], then inserts at index 2: [B,
        // C, A].
        adapter.cityList.add(to, adapter.cityList.remove(from));
        adapter.notifyDataSetChanged();
        this.cityEditView.save();
        EdgeWeatherCityManageReport.reportAction((byte) 4);
    }

    @Override
    public final void remove(int i) {
        List<CityData> list = this.cityEditView.mData;
        // An index at or past the end of the data is ignored without any change.
        if (i < this.cityEditView.mData.size()) {
            // With one real city left, nothing is removed; the host, if set, receives that city,
            // and no save or report happens.
            if (this.cityEditView.getRealCityCnt() == 1) {
                if (this.cityEditView.mAdapter.host != null) {
                    this.cityEditView.mAdapter.host.onRemoveLastCity(this.cityEditView.mData.get(i));
                    return;
                }
                return;
            }
            CityData cityData = this.cityEditView.mData.remove(i);
            // Edit state is updated from the shortened list before the redraw and the save.
            this.cityEditView.updateEditState();
            this.cityEditView.mAdapter.notifyDataSetChanged();
            // Action 5 is reported only when the removed entry was not null.
            if (cityData != null) {
                EdgeWeatherCityManageReport.reportAction((byte) 5);
            }
            this.cityEditView.save();
        }
    }
}
