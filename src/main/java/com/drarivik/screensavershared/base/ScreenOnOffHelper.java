/*
 * Turns the system screen-on and screen-off broadcasts into java.util.Observable notifications for
 * any number of observers, through one application-wide instance. The receiver is registered when
 * the first observer arrives and unregistered when the last one leaves, and its registered flag
 * tracks which of those states it is in. Each new observer immediately gets the current screen
 * state from PowerManager, so it need not wait for the next broadcast. Besides notifying
 * observers, the receiver updates SourceStateHolder and ChargeSourceState and resets AutoScreenOn
 * on screen-off.
 */
package com.drarivik.screensavershared.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.cmcm.framecheck.receiver.CMBaseReceiver;
import com.drarivik.screensavernew3.feed.ui.AutoScreenOn;
import com.talvelor.report.ChargeSourceState;
import com.talvelor.report.SourceStateHolder;

import java.util.Observable;
import java.util.Observer;

/**
 * 屏幕开关帮助类
 * 
 */
public final class ScreenOnOffHelper extends Observable {

    public final static Integer SCREEN_ON_STATE = 1;
    public final static Integer SCREEN_OFF_STATE = 2;
    
    private static ScreenOnOffHelper instance;
    
    public static synchronized ScreenOnOffHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenOnOffHelper(context);
        }
        return instance;
    }
    
    private Context mContext;
    
    private ScreenOnOffHelper(Context context) {
        mContext = context.getApplicationContext();
    }
    
    /**
     * The receiver holds a reference to this helper so that it can call setChanged and
     * notifyObservers on it.
     */
    private ScreenOnOffReceiver screenReceiver = new ScreenOnOffReceiver(this);
    
    /* (non-Javadoc)
     * @see java.util.Observable#addObserver(java.util.Observer)
     */
    @SuppressWarnings({ "deprecation", "static-access" })
	@Override
    public final void addObserver(Observer observer) {
        super.addObserver(observer);
        // Right after an add the count is above zero, so registration happens on the first add,
        // and the flag stops it from happening twice. Observable ignores a duplicate observer, but
        // that observer is still sent the current state below.
        if (countObservers()>0 && !screenReceiver.registered) {
            // 注册广播接收器
            if (mContext != null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_ON);
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                filter.setPriority(999);
                mContext.registerReceiver(screenReceiver, filter);
                screenReceiver.registered = true;
            }
        }
        
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        
        boolean status;
        
        // The initial update goes only to the new observer and uses the same values the receiver
        // sends, so observers handle both paths the same way.
        try {
            status = pm.isScreenOn();
            observer.update(this, (status) ? SCREEN_ON_STATE : SCREEN_OFF_STATE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }
    
    /* (non-Javadoc)
     * @see java.util.Observable#deleteObserver(java.util.Observer)
     */
    @Override
    public final synchronized void deleteObserver(Observer observer) {
        super.deleteObserver(observer);
        // Unregisters only when the last observer has left and the receiver is still registered,
        // which mirrors the registration in addObserver.
        if (countObservers()==0 && screenReceiver.registered) {
            // 注销广播接收器
            if (mContext != null) {
                mContext.unregisterReceiver(screenReceiver);
                screenReceiver.registered = false;
            }
        }
    }

    /**
     * 屏幕开关广播接收器
     */
    static class ScreenOnOffReceiver extends CMBaseReceiver {

        private ScreenOnOffHelper helper;
        /**
         * Set and cleared only by the helper, so it shows whether the receiver is currently
         * registered.
         */
        boolean registered = false;
        
        ScreenOnOffReceiver(ScreenOnOffHelper helper) {
            this.helper = helper;
        }

        @Override
        public void onReceiveInter(Context context, Intent intent) {
            // Observable delivers nothing unless setChanged is called before notifyObservers.
            helper.setChanged();
            String action = intent.getAction();
            if(Intent.ACTION_SCREEN_ON.equals(action)) {
                helper.notifyObservers(SCREEN_ON_STATE);
                SourceStateHolder.setState(1);
            } else if(Intent.ACTION_SCREEN_OFF.equals(action)) {
                helper.notifyObservers(SCREEN_OFF_STATE);
                // Screen-off sets charge-source state 3, which
                // BatteryConfigManager.setActiveTableSource(3) can replace with 4.
                ChargeSourceState.setState(3);
                SourceStateHolder.setState(2);
                AutoScreenOn.setDefault();
            }
        }

        @Override
        public void onReceiveInterAsync(Context context, Intent intent) {
        }
    }
    
}
