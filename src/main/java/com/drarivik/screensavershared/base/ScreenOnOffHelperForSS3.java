/*
 * Provides one application-wide screen on/off receiver whose async callback logs the elapsed time
 * and posts ScreenStateNotifierOne or ScreenStateNotifierTwo through MainHandler. Unlike
 * ScreenOnOffHelper, it keeps no observers, registers nothing itself, and exposes screenReceiver
 * publicly.
 */
package com.drarivik.screensavershared.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import com.cmcm.framecheck.receiver.CMBaseReceiver;
import com.talvelor.util.MainHandler;

/**
 * 屏幕开关帮助类
 * 
 */
public final class ScreenOnOffHelperForSS3 {

    private final static Integer SCREEN_ON_STATE = 1;
    private final static Integer SCREEN_OFF_STATE = 2;
    
    private static ScreenOnOffHelperForSS3 instance;
    
    public static synchronized ScreenOnOffHelperForSS3 getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenOnOffHelperForSS3(context);
        }
        return instance;
    }
    
    public Context mContext;
    
    private ScreenOnOffHelperForSS3(Context context) {
        mContext = context.getApplicationContext();
    }
    
    public ScreenOnOffReceiver screenReceiver = new ScreenOnOffReceiver();

    /**
     * 屏幕开关广播接收器
     */
    public static class ScreenOnOffReceiver extends CMBaseReceiver {
    	
    	ScreenOnOffReceiver(){
    		
    	}    
    	
    	@TargetApi(21)
        @Override
        public void onReceiveInter(Context context, Intent intent) {
        }
        
        @Override
        public void onReceiveInterAsync(Context context, Intent intent) {    	
            String action = intent.getAction();
            if(Intent.ACTION_SCREEN_ON.equals(action)) {
            	Log.d("ScreenSaver3Activity", "ScreenOnOffHelper ON: " + SystemClock.elapsedRealtime());
            	// A zero delay hands the notifier to MainHandler's queue instead of running it
            	// inline in this callback. elapsedRealtime gives a monotonic timestamp, so ON and
            	// OFF logs can be compared.
            	MainHandler.getInstance().postDelayed(new ScreenStateNotifierOne(), 0L);
            } else if(Intent.ACTION_SCREEN_OFF.equals(action)) {
            	Log.d("ScreenSaver3Activity", "ScreenOnOffHelper OFF: " + SystemClock.elapsedRealtime());
            	MainHandler.getInstance().postDelayed(new ScreenStateNotifierTwo(), 0L);
            }
        }
    }
}
