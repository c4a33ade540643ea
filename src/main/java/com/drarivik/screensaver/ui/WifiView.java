/*
 * The receiver reads WifiManager and pushes the visibility and level into the view. It runs once
 * when it is built and again on every broadcast.
 */
package com.drarivik.screensaver.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.AttributeSet;

/**
 * Wi-Fi status icon of the cover; its receiver follows the Wi-Fi state and signal broadcasts.
 */
public class WifiView extends SignalBarsView {
    BroadcastReceiver stateReceiver;

    public WifiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static final class WifiStateReceiver extends BroadcastReceiver {
        private final WifiView view;
        private final WifiManager wifiManager;

        WifiStateReceiver(WifiView view, Context context) {
            this.view = view;
            this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            update();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            update();
        }

        private void update() {
            // A missing manager or disabled Wi-Fi gives no info. A network id of -1 means there is
            // no current network. In both cases the view is hidden with level -1.
            WifiInfo info = wifiManager == null || !wifiManager.isWifiEnabled() ? null : wifiManager.getConnectionInfo();
            boolean connected = info != null && info.getNetworkId() != -1;
            // calculateSignalLevel with 5 levels returns 0–4, which matches the four bars: a
            // result of 3 lights three of them.
            view.signalLevel = connected ? WifiManager.calculateSignalLevel(info.getRssi(), 5) : -1;
            view.setVisibility(connected ? VISIBLE : GONE);
            // Needed because onDraw reads signalLevel, and the view does not watch that field.
            view.invalidate();
        }
    }
}
