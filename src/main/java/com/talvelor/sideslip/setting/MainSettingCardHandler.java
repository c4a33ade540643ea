/*
 * Callback tied to a SideSlipMainSetting; when the setting changes, it tells that setting's
 * slideController to go idle, and skips a null controller.
 */
package com.talvelor.sideslip.setting;

final class MainSettingCardHandler extends SettingCallback {
    private SideSlipMainSetting mainSetting;

    MainSettingCardHandler(SideSlipMainSetting setting) {
        this.mainSetting = setting;
    }

    @Override
    final void onChanged() {
        if (this.mainSetting.slideController != null) {
            this.mainSetting.slideController.onIdle();
        }
    }
}
