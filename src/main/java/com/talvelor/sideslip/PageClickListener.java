/*
 * Click listener for a weather panel; on each click it iterates the panel's weather pages when
 * there are any, and does nothing with each page.
 */
package com.talvelor.sideslip;

import android.view.View;

final class PageClickListener implements View.OnClickListener {

    private WeatherPanel weatherPanel;

    PageClickListener(WeatherPanel weatherPanel) {
        this.weatherPanel = weatherPanel;
    }

    @Override
    public final void onClick(View view) {
        if (this.weatherPanel.weatherPages.size() > 0) {
            for (Object page : this.weatherPanel.weatherPages) {
            }

        }
    }
}
