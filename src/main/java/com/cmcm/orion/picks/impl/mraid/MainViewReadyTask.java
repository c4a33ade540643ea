/*
 * Sends the main view's page its screen metrics, placement, supported features and visibility,
 * then fires the MRAID ready event. Unlike the expanded view, it sends no expand properties.
 */
package com.cmcm.orion.picks.impl.mraid;

import com.cmcm.orion.utils.ScreenUtils;

final class MainViewReadyTask implements Runnable {
    private MraidHost host;

    MainViewReadyTask(MraidHost mraidHost) {
        this.host = mraidHost;
    }

    @Override
    public final void run() {
        this.host.mainBridge.setScreenSize(ScreenUtils.getScreenWidth(this.host.mContext), ScreenUtils.getScreenHeight(this.host.mContext), ScreenUtils.getDensity(this.host.mContext), ScreenUtils.getOrientation(this.host.mContext), MraidHost.getPlacement(this.host));
        this.host.mainBridge.setSupports(this.host.supports);
        WebBridge bridge = this.host.mainBridge;
        bridge.setVisible(bridge.isVisible());
        this.host.mainBridge.executeJs("mraidbridge.notifyReadyEvent();");
    }
}
