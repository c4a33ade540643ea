/*
 * Built with a SideSlipMainSetting, which the constructor does not store.
 */
package com.talvelor.sideslip.setting;

public final class SideSlipSettingHolder {
    public SideSlipSettingHolder(SideSlipMainSetting sideSlipMainSetting) {
    }
}
