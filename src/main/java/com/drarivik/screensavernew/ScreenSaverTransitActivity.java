/*
 * For request codes 1 to 4, opens the notification-access settings screen, shows a guide over it
 * and starts a GuideWatchdog, then finishes once the user comes back. stopped records that the
 * activity has been hidden, so the next onResume finishes. When the intent asked for it, that
 * onResume also calls DependenceHolder.showScreenSaver. onDestroy stops the watchdog and detaches
 * the callback from the activity.
 */
package com.drarivik.screensavernew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.cmcm.locker.sdk.notificationhelper.impl.util.ActivityHelper;
import com.drarivik.notificationlib.notificationhelper.ActivityGuideCallback;
import com.drarivik.notificationlib.notificationhelper.GuideWatchdog;
import com.drarivik.notificationlib.notificationhelper.NotificationAccessUtils;
import com.drarivik.notificationlib.notificationhelper.ui.SocialMaskGuideActivity;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.talvelor.service.chargingdetector.chargemaster.ChargeMasterHelper;

public class ScreenSaverTransitActivity extends Activity {
	private boolean stopped = false;
	/**
	 * Stays -1 when the intent has no request_code extra, and onResume then finishes at once.
	 */
	private int requestCode = -1;
	private boolean showScreenSaver = false;
	
	/**
	 * Codes 3 and 4 start in a new task. Every other code replaces the flags with CLEAR_TOP only.
	 * A context that is no activity adds NEW_TASK to them.
	 */
	public static void start(Context context, int requestCode) {

		Intent intent = new Intent(context, ScreenSaverTransitActivity.class);
		// start() always sets is_show_screen_saver to true, so the screen saver is shown on return
		// for codes 1 to 4.
		intent.putExtra("request_code", requestCode);
		intent.putExtra("is_show_screen_saver", true);
		if (requestCode == 3 || requestCode == 4) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else {
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Only getIntent() changes; requestCode and showScreenSaver keep the values read in
		// onCreate.
		setIntent(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		if(intent.hasExtra("request_code")){
			requestCode = intent.getIntExtra("request_code", -1);
			showScreenSaver = intent.getBooleanExtra("is_show_screen_saver", false);
		}
		
		if(requestCode == 1 || requestCode == 3 || requestCode == 2 ||requestCode == 4){// 开启通知读取权限
			ActivityHelper.startActivitySafely(this, NotificationAccessUtils.createSettingsIntent());
			SocialMaskGuideActivity.launchDelayed(this);
			helper = new ActivityGuideCallback(this);
		    processor = new GuideWatchdog(helper);
		    processor.start();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// stopped becomes true only in onStop. For codes 1 to 4 the first resume therefore leaves
		// the activity open, and the first resume after it was hidden finishes it.
		if (stopped) {
			finish();
			if((requestCode == 1 || requestCode == 3 || requestCode == 2 ||requestCode == 4) && showScreenSaver){
				ChargeMasterHelper.getLogger();
				DependenceHolder.instance.showScreenSaver(this);
			}
		}else if(requestCode == -1){
			finish();
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			finish();
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopped = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (processor != null) {
            processor.onDestroy();
            processor = null;
        }
        if (helper != null) {
            // helper.activity is cleared under helper.lock, so code that synchronizes on that lock
            // sees either the live activity or null.
            synchronized (helper.lock) {
            	helper.activity = null;
            }
            helper = null;
        }
	}

	private GuideWatchdog processor;
    private ActivityGuideCallback helper;
}
