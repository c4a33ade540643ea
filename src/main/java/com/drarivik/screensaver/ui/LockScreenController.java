/*
 * Wires a MainLayout and a StatusIconGroup of Wi-Fi and SIM signal views into a ScrollableView
 * pager, and on each start puts an UnlockLayout page at index 0 and selects page 1. Lifecycle
 * calls arrive through PeriodicUpdater, BackKeyListener and CoverEventListener and are passed on
 * to MainLayout. onStart registers broadcast receivers on the status views, but only when the
 * group is ready. onRemoved unregisters those receivers and stops the signal-strength listener.
 * Each registering onStart should come before the onRemoved that undoes it, because onRemoved
 * nulls each receiver field after unregistering it.
 */
package com.drarivik.screensaver.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.ss5.BackKeyListener;
import com.drarivik.ss5.CoverEventListener;

import java.util.concurrent.atomic.AtomicBoolean;

public final class LockScreenController extends PeriodicUpdater implements BackKeyListener, CoverEventListener {
    /**
     * Page inserted at pager index 0 by onStart; while it is non-null and page 0 is shown, the
     * back key is intercepted, and onRemoved empties its children.
     */
    public UnlockLayout unlockLayout;
    public ScrollableView scrollView = null;
    public MainLayout mainLayout = null;
    private Context mContext = null;
    /**
     * -1 until the first onStart inserts the unlock page, then 0; it is the guard that keeps the
     * page from being added to the pager twice.
     */
    private int unlockIndex = -1;
    /**
     * The same instance is handed to mainLayout.statusIcons, so both objects act on one status
     * panel.
     */
    private StatusIconGroup signalPanel = null;

    @Override
    public final boolean onBackKey() {
        // Returning false reports the back key as not consumed by this controller.
        return false;
    }

    @Override // com.drarivik.screensaver.ui.PeriodicUpdater
    protected final void runBackground() {
    }

    @Override // com.drarivik.screensaver.ui.PeriodicUpdater
    protected final void runOnUi() {
    }

    /**
     * The pager must hold a MainLayout with id R.id.wc, or the cast or the field write fails.
     * Scrolling starts disabled.
     */
    public LockScreenController(ScrollableView scrollableView, TouchFrameLayout touchFrameLayout) {
        new AtomicBoolean(false);
        this.scrollView = scrollableView;
        this.scrollView.setScrollEnable(false);
        this.mContext = scrollableView.getContext();
        this.mainLayout = (MainLayout) scrollableView.findViewById(R.id.wc);
        this.mainLayout.lockController = this;
        this.signalPanel = new StatusIconGroup(touchFrameLayout);
        MainLayout mainLayout = this.mainLayout;
        mainLayout.statusIcons = this.signalPanel;
    }

    @Override
    public final boolean isInterceptBackKey() {
        // Back is intercepted only on page 0, where onStart put the unlock page, and only once
        // that page exists.
        return this.scrollView.getCurrentScreen() == 0 && this.unlockLayout != null;
    }

    @Override
    public final void onStartShow(int i) {
        // A ready group shows its container and a not-ready group hides it; a container not yet
        // looked up (null) is left alone either way.
        this.mainLayout.onStartShow(i);
        StatusIconGroup statusIconGroup = this.signalPanel;
        if (statusIconGroup.ready) {
            if (statusIconGroup.container != null) {
                statusIconGroup.container.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        if (statusIconGroup.container != null) {
            statusIconGroup.container.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onStopShow() {
        // Scrolling is turned off again and the pager returns to page 1, the page that sat at
        // index 0 before the unlock page was inserted.
        if (this.scrollView != null) {
            this.scrollView.setScrollEnable(false);
        }
        this.mainLayout.onStopShow();
        selectMainScreen();
    }

    private void selectMainScreen() {
        this.scrollView.setSelection(1);
    }

    @Override
    public final void onRemoved(int i) {
        this.mainLayout.onRemoved(i);
        StatusIconGroup statusIconGroup = this.signalPanel;
        // Each receiver field is nulled after unregistering, so a second onRemoved skips it
        // instead of unregistering twice.
        if (statusIconGroup.wifiView != null) {
            WifiView wifiView = statusIconGroup.wifiView;
            if (wifiView.stateReceiver != null) {
                wifiView.getContext().unregisterReceiver(wifiView.stateReceiver);
                wifiView.stateReceiver = null;
            }
        }
        if (statusIconGroup.simSignalView != null) {
            SimSignalView simSignalView = statusIconGroup.simSignalView;
            if (simSignalView.stateReceiver != null) {
                simSignalView.getContext().unregisterReceiver(simSignalView.stateReceiver);
                simSignalView.stateReceiver = null;
            }
            if (simSignalView.telephonyManager != null && simSignalView.signalStrengthListener != null) {
                // Listening with event mask 0 (LISTEN_NONE) stops further signal-strength
                // callbacks to this listener.
                simSignalView.telephonyManager.listen(simSignalView.signalStrengthListener, 0);
            }
        }
        if (this.unlockLayout != null) {
            // Only the children go; the page stays in the pager and unlockIndex stays 0, so the
            // next onStart does not add a second page.
            this.unlockLayout.removeAllViews();
        }
    }

    @Override // com.drarivik.screensaver.ui.PeriodicUpdater
    protected final void onStart(Intent intent) {
        this.scrollView.setScrollEnable(false);
        // Clears any vertical offset left on the main layout so it starts from its laid-out
        // position.
        if (this.mainLayout.getTranslationY() != 0.0f) {
            this.mainLayout.setTranslationY(0.0f);
        }
        this.mainLayout.onAttach(intent);
        StatusIconGroup statusIconGroup = this.signalPanel;
        // The container and both views are looked up once, on the first start of a ready group;
        // later starts reuse the cached references.
        if (statusIconGroup.ready) {
            if (statusIconGroup.container == null) {
                statusIconGroup.container = (LinearLayout) statusIconGroup.parent.findViewById(R.id.wd);
                statusIconGroup.container.setVisibility(View.VISIBLE);
                statusIconGroup.wifiView = (WifiView) statusIconGroup.parent.findViewById(R.id.we);
                statusIconGroup.simSignalView = (SimSignalView) statusIconGroup.parent.findViewById(R.id.wf);
            }
            if (statusIconGroup.wifiView != null) {
                WifiView wifiView = statusIconGroup.wifiView;
                try {
                    // Listens for Wi-Fi signal, connection and enable-state broadcasts; any
                    // failure while creating or registering the receiver is dropped without a
                    // trace.
                    wifiView.stateReceiver = new WifiView.WifiStateReceiver(wifiView, wifiView.getContext());
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("android.net.wifi.RSSI_CHANGED");
                    intentFilter.addAction("android.net.wifi.STATE_CHANGE");
                    intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
                    wifiView.getContext().registerReceiver(wifiView.stateReceiver, intentFilter);
                } catch (Throwable th) {
                }
            }
            if (statusIconGroup.simSignalView != null) {
                SimSignalView simSignalView = statusIconGroup.simSignalView;
                simSignalView.getSimSignalStrength();
                try {
                    simSignalView.stateReceiver = new SimSignalView.SimStateReceive(simSignalView);
                    IntentFilter intentFilter2 = new IntentFilter();
                    intentFilter2.addAction("android.intent.action.SIM_STATE_CHANGED");
                    simSignalView.getContext().registerReceiver(simSignalView.stateReceiver, intentFilter2);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (statusIconGroup.container != null) {
                statusIconGroup.container.setVisibility(View.VISIBLE);
            }
        } else if (statusIconGroup.container != null) {
            statusIconGroup.container.setVisibility(View.GONE);
        }
        // The unlock page is inserted at index 0 only once, at full size, and later starts reuse
        // it.
        if (this.unlockIndex != 0) {
            this.unlockLayout = new UnlockLayout(this.mContext);
            this.scrollView.addView(this.unlockLayout, 0, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.unlockIndex = 0;
        }
        this.unlockIndex = 0;
        // Every start ends on page 1, not on the unlock page at index 0.
        selectMainScreen();
    }
}
