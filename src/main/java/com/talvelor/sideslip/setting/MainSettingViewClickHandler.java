/*
 * Reacts to card actions for a SideSlipMainSetting. An attached view may fire the setting's
 * feedPanel click, and opening search routes to the setting's back-press handling; every other
 * event does nothing.
 */
package com.talvelor.sideslip.setting;

import android.view.View;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.obsarel.weather.request.model.ILocationData;
import com.talvelor.sideslip.sideslipwidget.CardActionListener;

final class MainSettingViewClickHandler implements CardActionListener {
    private SideSlipMainSetting mainSetting;

    MainSettingViewClickHandler(SideSlipMainSetting setting) {
        this.mainSetting = setting;
    }

    @Override
    public final void onViewAttached(View view) {
        // The && chain short-circuits, so the TextView cast runs only after instanceof passes. The
        // text must then equal string R.string.ha, and feedPanel must be non-null.
        if (view.getId() == R.id.ya && (view instanceof TextView) && ((TextView) view).getText().toString().equals(view.getContext().getString(R.string.ha)) && this.mainSetting.feedPanel != null) {
            this.mainSetting.feedPanel.onClick();
        }
    }

    @Override
    public final void onSearchOpened() {
        this.mainSetting.handleBackPressed();
    }

    @Override
    public final void onSearchClosed() {
    }

    @Override
    public final void onLocationChanged(ILocationData locationData, boolean activeUpdate) {
    }

    @Override
    public final void onDismiss() {
    }
}
