/*
 * HolderListener that keeps a SideSlipMainSetting and walks its items list each time a holder is
 * selected.
 */
package com.talvelor.sideslip.setting;

final class MainSettingListener implements HolderListener {
    private SideSlipMainSetting mainSetting;

    MainSettingListener(SideSlipMainSetting setting) {
        this.mainSetting = setting;
    }

    @Override
    public final void onSelected(SideSetBaseHolder holder) {
        for (SideSetBaseHolder item : this.mainSetting.items) {
        }
    }
}
