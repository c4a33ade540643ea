/*
 * Handles the two buttons of a dialog on the weather panel. Confirm calls markCityConfirmed and
 * hides the enable button. Cancel moves to the last page if the panel has an add-city page, hides
 * its add button, and puts the header into search state. Both send the old-user dialog report, 1
 * for confirm and 2 for cancel, and then dismiss the dialog.
 */
package com.talvelor.sideslip;

import android.view.View;

import com.talvelor.report.WeatherOldUserDlgReport;
import com.talvelor.sideslip.sideslipwidget.AddCityView;
import com.talvelor.sideslip.sideslipwidget.SideSlipHeaderView;
import com.talvelor.ui.cover.dialog.ItemClickListener;
import com.talvelor.ui.cover.dialog.SuggestionItem;

final class EnableDialogListener implements ItemClickListener {
    private WeatherPanel weatherPanel;
    private boolean reportFlag;

    EnableDialogListener(WeatherPanel weatherPanel, boolean reportFlag) {
        this.weatherPanel = weatherPanel;
        this.reportFlag = reportFlag;
    }

    @Override
    public final void onConfirm(SuggestionItem suggestionItem) {

        WeatherPanel.markCityConfirmed();

        this.weatherPanel.hideEnableButton();
        WeatherOldUserDlgReport.report((byte) 2, (byte) 1, this.reportFlag);
        suggestionItem.dismiss();
    }

    @Override
    public final void onCancel(SuggestionItem suggestionItem) {

        if (weatherPanel.hasAddCityPage) {
            // The add-city page is the last one: with 4 pages this scrolls smoothly to index 3.
            weatherPanel.viewPager.setCurrentItem(weatherPanel.pageViews.size() - 1, true);
            if (weatherPanel.addCityView != null) {
                AddCityView view = weatherPanel.addCityView;
                if (view.addButton.getVisibility() == View.VISIBLE) {
                    view.addButton.setVisibility(View.GONE);
                }
            }
        }
        if (weatherPanel.headerView != null) {
            // Refresh is flagged before the header switches to SEARCH with code 17, and the page
            // indicator is hidden.
            weatherPanel.headerView.needsRefresh = true;

            weatherPanel.pageIndicator.setVisibility(View.GONE);
            weatherPanel.headerView.setHeaderState(SideSlipHeaderView.HeaderState.SEARCH, 17, weatherPanel.isPanelStateOne());

        }
        WeatherOldUserDlgReport.report(
                (byte) 2,
                (byte) 2, this.reportFlag);

        suggestionItem.dismiss();
    }
}
