/*
 * Small dialog-style activity that can appear over the lock screen, sized to 85% of the screen
 * width. The enable button turns the screen saver on, records when that happened and the promote
 * pref, then finishes. The close button, Back and a home-key press only finish. The home-key
 * receiver is registered on the application context in onResume and unregistered in onPause, so it
 * is active only while the dialog is resumed.
 */
package com.drarivik.screensavernew.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.cmcm.framecheck.receiver.CMBaseReceiver;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.talvelor.service.chargingdetector.chargemaster.ChargeMasterHelper;
import com.talvelor.util.ChargeMasterPrefs;
import com.talvelor.util.ScreenUtils;

/**
 * 充电界面对话框样式
 */
public class PromoteDialogActivity extends Activity implements View.OnClickListener{

	private Context mContext;

	private TextView enableButton;
	private ImageView closeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this.getApplicationContext();

		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// FLAG_SHOW_WHEN_LOCKED lets the window show above the keyguard.
		winParams.flags |=  WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
		// SDK_INT above 18 means API 19 or later, where the translucent status and navigation
		// flags exist.
		if (Build.VERSION.SDK_INT>18) {//19
			winParams.flags |= (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		win.setAttributes(winParams);
		// no title.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		int width = ScreenUtils.getScreenWidth(mContext);

		getWindow().setBackgroundDrawableResource(
		        R.color.ud
		);
		// Content is set only after requestWindowFeature, which throws once content has been
		// added.
		setContentView(R.layout.cy);
		// The width is set after the content, e.g. a 1080 px screen gives (int)(0.85 × 1080) = 918
		// px, and the height wraps the content.
		getWindow().setLayout((int)(0.85f*width), WindowManager.LayoutParams.WRAP_CONTENT);

		enableButton = (TextView) findViewById(R.id.qo);
		enableButton.setOnClickListener(this);

		closeButton = (ImageView) findViewById(R.id.ql);
		closeButton.setOnClickListener(this);
		 
		ChargeMasterHelper.getLogger();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ql) {
			finish();
		}else if (v.getId() == R.id.qo) {
			ChargeMasterHelper.getLogger();
	    	DependenceHolder.instance.enableScreenSaver(301);
	        ChargeMasterPrefs.getInstance();
	        // Stores the current wall-clock time in milliseconds as the moment of enabling.
	        ChargeMasterPrefs.setEnabledTimeFromPlugDialog(System.currentTimeMillis());
	        ScreenSaverPrefs.getInstance(mContext).putBoolean("pref_enable_by_promote", true);
	        finish();
		}
	}

   
	//  监听 home 键
	 private BroadcastReceiver homeKeyReceiver = new CMBaseReceiver(){

		@Override
		public void onReceiveInter(Context context, Intent intent) {
			if (intent != null) {
				ChargeMasterHelper.getLogger();

				String action = intent.getAction();
				new StringBuilder("onReceive() for ").append(action);

				String reason = intent.getStringExtra("reason");
				// The loop body runs exactly once; the try keeps an exception from finish from
				// escaping onReceiveInter.
				do {
					try {
						// CLOSE_SYSTEM_DIALOGS carries a reason extra; only "homekey" closes the
						// activity, and any other or missing reason is ignored.
						if ("homekey".equals(reason)) {
							Log.i("Alex", "press the home key.");
							finish();
						}
					} catch (Exception e) {
						
					}
				} while (false);
			}
		}

		@Override
		public void onReceiveInterAsync(Context context, Intent intent) {}
    	
    };

    @Override 
    public void onBackPressed() { 
    	// Back behaves like the close button and skips the default handling.
    	finish();
    }
   
	@Override
	public void onPause() {
		// Unregistering must use the same application context that onResume registered with, or
		// the call throws.
		mContext.unregisterReceiver(homeKeyReceiver);
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		IntentFilter localIntentFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
		// Registered on every resume to pair with the unregister in each onPause.
		mContext.registerReceiver(homeKeyReceiver, localIntentFilter);
		super.onResume();
	}
}
