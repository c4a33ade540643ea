/*
 * Lazily built singleton that encodes report records through the native library and passes the
 * bytes to InfocCacheSender for sending or caching. Construction copies three asset files into the
 * app files directory, then, when the native library loaded on a non-x86 device, reads product and
 * public name from kctrl.dat and hands them with the files path to the native side. getInstance
 * then installs PublicDataBuilder, sets maxCacheDays to 10, and registers the sender's receivers
 * for power-connected broadcasts and an hourly alarm broadcast. recordData refuses records until
 * public data is non-empty and a sender exists.
 */
package com.cmcm.common.kinfoc;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.alterel.AppInitializer;
import com.alterel.util.DeviceUtils;
import com.alterel.util.FileUtils;

import java.io.File;

public final class KInfocClient extends KInfocClientNative {
	private static KInfocClient instance = null;
	
	private boolean enabled = true;
	
	/**
	 * Header string fetched once when the provider is set; while it is null or empty recordData
	 * rejects every record.
	 */
	String publicData = null;
	
	/**
	 * Created only in the constructor; getInstance registers its broadcast receivers on its
	 * context.
	 */
	private InfocCacheSender scheduler = null;
	
	private KInfocClient(Context context) {
		if (context != null && context.getFilesDir() != null) {
			InfocUtils.syncAssetFile(context, "kfmt.dat", FileUtils.getFilesDirPath() +
					File.separatorChar + "kfmt.dat");
			InfocUtils.syncAssetFile(context, "kctrl.dat", FileUtils.getFilesDirPath() +
                    File.separatorChar + "kctrl.dat");
			InfocUtils.syncAssetFile(context, "kctrl_en.dat", FileUtils.getFilesDirPath() +
                    File.separatorChar + "kctrl_en.dat");
		}
		
		// On x86, without the native library or with a null context, scheduler stays null.
		// recordData then returns false for every call.
		if (!DeviceUtils.isX86() && nativeLoaded && context != null) {
		    final int DEFAULT_PRODUCT = 202;    // 默认的product id
	        ControlConfig cfg = new ControlConfig();
	        
	        scheduler = new InfocCacheSender(context, cfg);
	        
	        int product = DEFAULT_PRODUCT;
	        
	        if (cfg.ready) {
	        	// Falls back to 202 both when kctrl.dat could not be opened and when common has no
	        	// product key.
	        	product = cfg.config.getInt("common", "product", DEFAULT_PRODUCT);
	        }
	        
	        String name = cfg.getPublicName();
	        String filepath = FileUtils.getFilesDirPath();
	        
	        // Native call, made only once the library loaded.
	        setPublicInfo(product, name, filepath);	    
		}
	}
	
	/**
	 * Synchronized so only one instance is built; if construction throws UnsatisfiedLinkError,
	 * instance stays null, null is returned and the next call tries again.
	 */
	public static synchronized KInfocClient getInstance() {
		if (instance == null) {
			try {
			    instance = new KInfocClient(AppInitializer.getContext());
			    // Setting the provider builds the header right away, so device details are read
			    // here and only re-read if a provider is set again.
			    instance.setPublicDataProvider(new PublicDataBuilder());
			    
			    if (instance != null && instance.scheduler != null) {
			        instance.scheduler.maxCacheDays = 10L;
			    }
			    
			    if (instance != null && instance.scheduler != null) {
			        InfocCacheSender sender = instance.scheduler;
			        if (sender.mContext != null) {
			            try {
			                // 充电时触发发送
			                IntentFilter powerFilter = new IntentFilter();
			                powerFilter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
			                sender.mContext.registerReceiver(sender.connectivityReceiver, powerFilter);
			                IntentFilter timerFilter = new IntentFilter();
			                timerFilter.addAction("com.cmcm.common.kinfoc.ActivityTimer");
			                sender.mContext.registerReceiver(sender.networkReceiver, timerFilter);
			                // 每小时一次的定时广播
			                Intent timerIntent = new Intent();
			                timerIntent.setAction("com.cmcm.common.kinfoc.ActivityTimer");
			                // The alarm fires first one minute after setup and then hourly on
			                // wall-clock time (RTC does not wake the device), broadcasting the
			                // action the second receiver listens for.
			                PendingIntent broadcast = PendingIntent.getBroadcast(sender.mContext, 0, timerIntent, 0);
			                ((AlarmManager) sender.mContext.getSystemService(Context.ALARM_SERVICE))
			                        .setRepeating(AlarmManager.RTC, System.currentTimeMillis() + 60000L, 3600000L, broadcast);
			            } catch (Exception e) {
			                e.printStackTrace();
			            }
			        }
		        }
			} catch (UnsatisfiedLinkError e) {
			}
		}
		return instance;
	}
	
	public final void setPublicDataProvider(PublicDataProvider publicDataProvider) {
		this.publicDataProvider = publicDataProvider;
		publicData = publicDataProvider.getPublicData();
		if(TextUtils.isEmpty(publicData)){
			Log.e("Public Data", "Public Data is empty");
		}
	}
	
	/**
	 * 记录一条数据
	 */
	public boolean recordData(String key, String value, boolean force) {
	    // Checked first since publicData is passed to the native encoder with every record.
	    if(TextUtils.isEmpty(publicData)){
            Log.e("Public Data", "Public Data is empty");
            return false;
        }
	    
		if (instance == null)
			return false;
		
		if (key == null || value == null) {
			return false;
		}
		
		try {	
		    if (scheduler == null) {
			    return false;
		    }
		
		    // true only means the encoded packet was handed to sendOrCache, not that it reached
		    // the server.
		    if (nativeLoaded && enabled) {
			    byte[] data = getData(key, value, publicData);
			    if (data == null) {
			        return false;
			    }
			    
			    scheduler.sendOrCache(data, key, force, 0L);
		    } else {
		        return false;
		    }
		} catch (Throwable t) {
			t.printStackTrace();
			return false;
		}

		return true;
	}
}
