/*
 * Holds the latest battery level, scale and plug type and turns them into minutes left to full
 * charge. BatteryChargingReceiver writes the fields. The private getters prefer the sticky
 * battery-changed broadcast and fall back to those fields, with defaults when unset.
 * getLeftTimeEstimate uses the per-step average the receiver saved for AC or USB. Without one, it
 * falls back to estimateLeftTime, which derives a figure from battery capacity and a divisor
 * chosen by plug type.
 */
package com.drarivik.screensavershared.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.Log;

import com.drarivik.screensavershared.base.BatteryConfigManager;
import com.drarivik.screensavershared.base.BatteryUtils;
import com.ixvatra.security.AppContext;
import com.talvelor.service.chargingdetector.chargemaster.ChargeMasterHelper;

public class BatteryInfo {
    private static BatteryInfo instance = null;
	
	// fields
	int level;
	int scale;
	int plugged;
	
	private static IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
	//计算出来的电池容量
	private static int cachedDesignCapacity = 0;

	/**
	 * Starts every field at -1, the marker the getters replace with 0, 50 or 100.
	 */
	private BatteryInfo() {
		level = -1;
		scale = -1;
		plugged = -1;
	}
	
	public static BatteryInfo getInstance() {
        if (instance == null) {
            synchronized (BatteryInfo.class) {
                if (instance == null) {
                    instance = new BatteryInfo();
                }
            }
        }
        return instance;
	}
	
	public final float getLeftTimeEstimate(Context context) {
		BatteryConfigManager manager = BatteryConfigManager.getInstance(context);
		int level = this.getBatteryLevel();
		int scale = this.getScale();
		int plugged = this.getPlugged();
			
		long avTime = 0;
		// Other plug types leave avTime at 0 and use the capacity-based estimate.
		if (plugged == BatteryManager.BATTERY_PLUGGED_AC) {
			avTime = manager.preferences.getLong("battery_charging_ac_avg_time", 0);
		} else if (plugged == BatteryManager.BATTERY_PLUGGED_USB) {
			avTime = manager.preferences.getLong("battery_charging_usb_avg_time", 0);
		}
			
		float leftTime = 0.0f;
		if (avTime != 0) {
			Log.e("screensaver", "*** get leftTime2(scale:" + scale + ", level:" + level + ", avTime:" + avTime);
			// This is long arithmetic, so minutes are truncated before becoming a float. For
			// example, avTime 72000 with level 40 of 100 gives 4320000 / 60000 = 72.
			leftTime = avTime * (scale - level) / 60000L;
		} else {
			Log.e("screensaver", "*** get leftTime3");
			leftTime = estimateLeftTime(context);
		}
		
		return leftTime; // min
	}
	
	public final float estimateLeftTime(final Context context) {
		final int level = this.getBatteryLevel();
		final int scale = this.getScale();
		final int plugged = this.getPlugged();
		
		int tail = 1000; // ac battery charge tail_current
		// AC gets the larger divisor when the sysfs charging source is above 20. USB gets 500, and
		// any other plug keeps 1000.
		if (plugged == BatteryManager.BATTERY_PLUGGED_AC) {
			//判断是否是 QC 充电
			if (BatterySysInfo.isCharging()) {
				tail = 2000; // QC
			}
		} else if (plugged == BatteryManager.BATTERY_PLUGGED_USB) {
			tail = 500;
		}

		// Cached only when positive, so a result of 0 or less from BatteryUtils is queried again
		// on the next call.
		int designCapacity = BatteryInfo.cachedDesignCapacity;
		if (designCapacity <= 0) {
			designCapacity = BatteryUtils.getBatteryCapacity(context);
			BatteryInfo.cachedDesignCapacity = designCapacity;
		}
		
		ChargeMasterHelper.getLogger();
		
		// designCapacity / tail is float division. 3000 / 1000 = 3, × 60 = 180, × (100 − 40) /
		// 100 = 108 min. A capacity below tail gives a fraction.
		return (float) designCapacity / tail * 60.0f * (scale - level) / scale;
	}
	
	private int getPlugged() {
		Context appContext = AppContext.getContext();
		if (appContext != null) {
	        try {
	        	//从 广播 种获得 电量 信息
	        	Intent intent = appContext.registerReceiver(null, batteryFilter);
	        	// Registering a null receiver only returns the current sticky battery-changed
	        	// intent; null means none is available.
	        	if (intent != null) {
	        		return intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
	        	}
	            
	        } catch (Exception e) {
	        	e.printStackTrace();
	        }
	    }
		
		// EXTRA_PLUGGED
		int plu = plugged;
		// Falls back to the field the receiver set, or 0 if it was never set.
		if (plu == -1) plu = 0; 
		return plu;
	}
	
	private int getBatteryLevel() {
		Context appContext = AppContext.getContext();
		if (appContext != null) {
	        try {
	        	Intent intent = appContext.registerReceiver(null, batteryFilter);
	        	if (intent != null) {
	        		return intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 50);
	        	}
	            
	        } catch (Exception e) {
	        	e.printStackTrace();
	        }
	    }
		
		// EXTRA_LEVEL
		int leve = level;
		// Falls back to the receiver's value, or 50 if it was never set.
		if (leve == -1) leve = 50; 
		return leve;
	}
	
	private int getScale() {
		Context appContext = AppContext.getContext();
		if (appContext != null) {
	        try {
	        	Intent intent = appContext.registerReceiver(null, batteryFilter);
	        	if (intent != null) {
	        		return intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
	        	}
	            
	        } catch (Exception e) {
	        	e.printStackTrace();
	        }
	    }
		
		// EXTRA_SCALE
		int scal = scale;
		// Falls back to the receiver's value, or 100 if it was never set.
		if (scal == -1) scal = 100;
		return scal;
	}
}
