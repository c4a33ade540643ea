/*
 * Base activity that, for its whole lifetime, keeps a ChargeMasterEnableReceiver registered for
 * the start-preload broadcast. The receiver's allowed flag is cleared while the activity is in the
 * foreground and set again once it pauses. The receiver is unregistered and dropped in onDestroy.
 * The static sendPreloadAction broadcasts the start or stop preload action, and delivery is
 * limited to this app's own package.
 */
package com.drarivik.screensavernew.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

public abstract class ChargeMasterBaseActivity extends Activity {
	
	private ChargeMasterEnableReceiver enableReceiver = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	enableReceiver = new ChargeMasterEnableReceiver(this);
    	// When the receiver holds no activity, nothing is registered; onDestroy repeats the same
    	// check before unregistering.
    	if (enableReceiver.activity == null) {
    		Log.d(ChargeMasterEnableReceiver.TAG, "registerReceiver: mActivity is null, return.");
    	} else {
    		IntentFilter filter = new IntentFilter();
    		filter.addAction("com.cmcm.screensaver.start.preload_action");
    		enableReceiver.activity.registerReceiver(enableReceiver, filter);
    	}
    	
    	Log.d("BaseChaMasterEnaLisAct", "doCreate:");
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		
		if (enableReceiver != null) {
			// Subclasses run this after super.onResume, so the flag is false for as long as the
			// activity is resumed.
			enableReceiver.allowed = false;
		}

		Log.d("BaseChaMasterEnaLisAct", "doResume:");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		if (enableReceiver != null) {
			enableReceiver.allowed = true;
		}

		Log.d("BaseChaMasterEnaLisAct", "doPause:");
	}
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	
    	if (enableReceiver != null) {
    		if (enableReceiver.activity == null) {
    			Log.d(ChargeMasterEnableReceiver.TAG, "unregisterReceiver: mActivity is null, return.");
    		} else {
    			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
    			// registered, so the catch keeps onDestroy from crashing.
    			try {
    				enableReceiver.activity.unregisterReceiver(enableReceiver);
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    		}
    		// Clearing the field makes the null checks in any later onResume or onPause skip the
    		// receiver.
    		enableReceiver = null;
		}
    	
    	Log.d("BaseChaMasterEnaLisAct", "doDestroy:");
    }
    
    public static void sendPreloadAction(Context context, boolean start) {
		
		if (context == null) {
			return;
		}

        String action;
        if (start) {
            action = "com.cmcm.screensaver.start.preload_action";
        } else {
            action = "com.cmcm.screensaver.stop.preload_action";
        }

        new StringBuilder("send the ").append(start ? "start" : "stop").append(
                " preload alarm!!! "
        );

        Intent intent = new Intent(action);
        // setPackage limits the broadcast to receivers inside this application.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

}
