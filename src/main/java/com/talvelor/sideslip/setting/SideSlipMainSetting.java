package com.talvelor.sideslip.setting;

import android.content.Context;
import android.view.ViewGroup;

import com.talvelor.sideslip.sideslipwidget.SideSlipHeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings screen state: the holders, the panels, and the city adapter that is updated when back
 * is pressed.
 */
public final class SideSlipMainSetting {
    public ViewGroup container;
    public OnSettingClickListener feedPanel;
    public SideSetSwitchHolder settingsPanel;
    public Context mContext;
    public SideSlipMainSetting$FeedbackReceiver feedbackReceiver;
    public SideSlipHeaderView headerView;
    public Updatable cityAdapter;
    public List<SideSetBaseHolder> items = new ArrayList<>();
    public com.talvelor.sideslip.SideSlipActionListener slideController;
    public com.talvelor.sideslip.sideslipwidget.CardActionListener scrollListener = new MainSettingViewClickHandler(this);
    public HolderListener refreshListener = new MainSettingListener(this);
    public SettingCallback clickListener = new MainSettingCardHandler(this);

    // Lets each holder consume the back press before the city list is updated.
    public final boolean handleBackPressed() {
        for (SideSetBaseHolder holder : items) {
            // The first dirty holder ends the loop and returns true, and the city adapter is then
            // not updated.
            if (holder.isDirty()) {
                return true;
            }
        }
        if (this.cityAdapter != null) {
            this.cityAdapter.update();
        }
        return false;
    }
}
