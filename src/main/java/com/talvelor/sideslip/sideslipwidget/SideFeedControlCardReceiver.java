/*
 * Receiver owned by a SideFeedEnableControlWindowCard. On delivery, it records in preferences that
 * the card is closed and hides the card if the card still exists.
 */
package com.talvelor.sideslip.sideslipwidget;

import android.content.Context;
import android.content.Intent;

import com.cmcm.framecheck.receiver.CMBaseReceiver;
import com.talvelor.sideslip.setting.SideSlipPreferences;

import java.lang.ref.WeakReference;

class SideFeedControlCardReceiver extends CMBaseReceiver {
    /**
     * Weak reference, so this registered receiver does not keep a collected card alive; a cleared
     * reference just skips the hide.
     */
    private WeakReference<SideFeedEnableControlWindowCard> cardRef;

    public SideFeedControlCardReceiver(SideFeedEnableControlWindowCard sideFeedEnableControlWindowCard) {
        this.cardRef = new WeakReference<>(sideFeedEnableControlWindowCard);
    }

    @Override
    public void onReceiveInter(Context context, Intent intent) {
        SideSlipPreferences.getInstance();
        SideSlipPreferences.saveBoolean("is_enable_control_window_card_closed", true);
        if (this.cardRef != null && this.cardRef.get() != null) {
            ((SideFeedEnableControlWindowCard) this.cardRef.get()).hide();
        }
    }

    @Override
    public void onReceiveInterAsync(Context context, Intent intent) {
    }
}
