/*
 * Keeps NewDialogActivity's charging card in step with the charger. On unplug it stops the battery
 * animation, shows a static icon chosen by the current level and sets an unplugged message. On
 * replug it restarts an animation that has ended and restores the title text. It reads and writes
 * the activity's package-visible fields directly and does nothing when batteryAnim is null, as in
 * low-battery mode.
 */
package com.drarivik.screensavernew.ui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.cmcm.framecheck.receiver.CMBaseReceiver;
import com.drarivik.screensavershared.base.BatteryUtils;
import com.talvelor.service.chargingdetector.chargemaster.ChargeMasterHelper;

/**
 * 监听电源连接状态的变化。
 * 
 */
class PowerStateReceiver extends CMBaseReceiver {
	
    private NewDialogActivity activity;
    
    public PowerStateReceiver(NewDialogActivity activity) {
    	super();
        this.activity = activity;
    }

    @Override
    public void onReceiveInter(Context context, Intent intent) {
    	String action = intent.getAction();
    	ChargeMasterHelper.getLogger();
    	if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
            Log.d(NewDialogActivity.TAG, "ACTION_POWER_DISCONNECTED");
            final NewDialogActivity activity = this.activity;
            if (activity.batteryAnim != null) {
            	// Refreshes the shared level before it is used to pick the static icon.
            	NewDialogActivity.lastBatteryLevel = BatteryUtils.getBatteryLevel();

                if (activity.batteryIcon != null) {
                    activity.batteryIcon.clearAnimation();
                    activity.batteryIcon.setImageResource(getBatteryDrawable(activity.batteryAnim, NewDialogActivity.lastBatteryLevel));
                }

                if (activity.levelText != null) {
                    activity.levelText.setText(activity.mContext.getString(R.string.gz));
                }
            }
        } else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            Log.d(NewDialogActivity.TAG, "ACTION_POWER_CONNECTED");
            // hasEnded stops an animation that is still running from being restarted, so repeated
            // connect broadcasts do nothing during a run.
            if (activity.batteryAnim != null && activity.batteryAnim.hasEnded()) {
                // re-start the animation
                final NewDialogActivity activity = this.activity;
                if (activity.batteryAnim != null) {

                    activity.batteryAnim.currentIndex = -1;

                    if (activity.levelText != null) {
                        activity.levelText.setText(activity.presenter.buildTitle(activity.getItemCount()));
                    }

                    if (activity.batteryIcon != null) {
                        activity.batteryIcon.startAnimation(activity.batteryAnim);
                    }

                }
            }
        }
    }
    
    /**
     * 根据电量选择电池图标，每25%一档
     */
    private static int getBatteryDrawable(ImageSwitchAnimation anim, int batteryLevel) {
 	   int toColorId = 0;
 	   // Picks one of the animation's drawables per 25% band: levels 1–24 give index 0, 25–49
 	   // index 1, 50–74 index 2 and 75–99 index 3, so drawableIds needs at least four entries.
 	   // Levels of 0 or below and 100 or above use fixed drawables. For example 60 / 25 = 2
 	   // selects drawableIds[2].
 	   if(batteryLevel <= 0) {
 		   toColorId = R.drawable.c1;
 	   } else if(batteryLevel >= 100) {
 		   toColorId = R.drawable.c4;
 	   } else {
 		   toColorId = anim.drawableIds[batteryLevel / 25];
 	   }
 	   return toColorId;
 	}
    
	@Override
	public void onReceiveInterAsync(Context context, Intent intent) {
	}

}
