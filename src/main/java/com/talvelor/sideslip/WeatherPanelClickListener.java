/*
 * Handles the weather panel's two buttons. One opens the enable dialog with code 3, broadcasts the
 * enable action locally and reports action 2. The other resets first-run flags and reports action
 * 3. Any click then walks the panel's pages without acting on them.
 */
package com.talvelor.sideslip;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.talvelor.sideslip.sideslipwidget.WeatherButtonStats;

final class WeatherPanelClickListener implements View.OnClickListener {


    private WeatherPanel weatherPanel;

    WeatherPanelClickListener(WeatherPanel weatherPanel) {
        this.weatherPanel = weatherPanel;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.fr) {
            SideSlipManager.getInstance();
            weatherPanel.showEnableDialog(3);
            LocalBroadcastManager.getInstance(weatherPanel.mContext).sendBroadcast(new Intent("action_side_slip_enabled"));

            // The tag is read as a number plus one, so tag 2 reports 3; a null or non-numeric tag
            // fails to parse and reports 0.
            int i = 0;
            try {
                i = Integer.valueOf(String.valueOf(view.getTag())) + 1;
            } catch (Exception e) {
            }
            WeatherButtonStats.reportAction(2, i);
        } else if (id == R.id.ft) {
            WeatherPanel.resetFirstRunFlags();

            WeatherButtonStats.reportAction(3, 0);
        }
        if (weatherPanel.weatherPages.size() > 0) {
            for (Object page : weatherPanel.weatherPages) {
            }

        }
    }
}
