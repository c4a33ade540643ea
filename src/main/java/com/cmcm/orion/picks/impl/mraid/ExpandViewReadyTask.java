/*
 * Sends the expanded view's page its screen metrics, placement, expand properties, supported
 * features and visibility. Only after those does it fire the MRAID ready event, so the page has
 * its state first.
 */
package com.cmcm.orion.picks.impl.mraid;

import com.cmcm.orion.utils.ScreenUtils;

final class ExpandViewReadyTask implements Runnable {
    private MraidHost host;

    ExpandViewReadyTask(MraidHost mraidHost) {
        this.host = mraidHost;
    }

    @Override
    public final void run() {
        this.host.expandBridge.setScreenSize(ScreenUtils.getScreenWidth(this.host.mContext), ScreenUtils.getScreenHeight(this.host.mContext), ScreenUtils.getDensity(this.host.mContext), ScreenUtils.getOrientation(this.host.mContext), MraidHost.getPlacement(this.host));
        this.host.expandBridge.setExpandProperties(this.host.expandProperties);
        this.host.expandBridge.setSupports(this.host.supports);
        WebBridge bridge = this.host.expandBridge;
        // Sends the current visibility again so the page gets it before the ready event.
        bridge.setVisible(bridge.isVisible());
        this.host.expandBridge.executeJs("mraidbridge.notifyReadyEvent();");
    }
}
