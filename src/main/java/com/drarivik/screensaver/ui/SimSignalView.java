/*
 * Shows the bars only while the SIM is ready. SimStateReceive reruns that check on every broadcast
 * it receives. A passing check starts signal-strength updates through a listener that is created
 * only once.
 */
package com.drarivik.screensaver.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;

/**
 * SIM signal icon of the cover, fed by SimSignalStrengthListener.
 */
public class SimSignalView extends SignalBarsView {
    BroadcastReceiver stateReceiver;
    TelephonyManager telephonyManager;
    PhoneStateListener signalStrengthListener;

    public SimSignalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Turns a SignalStrength into a bar level: null gives -1, which draws every bar dim, and
     * anything else gives the platform's level of 0–4.
     */
    static int getSignalLevel(SignalStrength signalStrength) {
        return signalStrength == null ? -1 : signalStrength.getLevel();
    }

    /**
     * Starts listening to the signal strength of the first SIM; a phone without a ready SIM hides
     * the icon.
     */
    final void getSimSignalStrength() {
        // The TelephonyManager is looked up once and then cached. A null result, or any SIM state
        // other than ready, hides the view.
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        }
        if (telephonyManager == null || telephonyManager.getSimState() != TelephonyManager.SIM_STATE_READY) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // The same listener instance is reused, so repeated checks pass one object to listen
        // rather than a new one each time.
        if (signalStrengthListener == null) {
            signalStrengthListener = new SimSignalStrengthListener(this, 0);
        }
        telephonyManager.listen(signalStrengthListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    static final class SimStateReceive extends BroadcastReceiver {
        private final SimSignalView view;

        SimStateReceive(SimSignalView view) {
            this.view = view;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            view.getSimSignalStrength();
        }
    }
}
