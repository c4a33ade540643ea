/*
 * Shows a view over the lock screen, attached to the shared view controller inside container q3.
 * It collects package names from PreStartScanner's target list, then posts SHOW_ANIM to
 * UFOHandler. The handler hides the controller and installs UFOAnimCallback with those names as
 * tags. The activity may finish on pause, and it calls the controller's onShow when destroyed.
 */
package com.drarivik.screensavernew.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.screensavernew.api.Providers;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.talvelor.optimize.AppItem;
import com.talvelor.service.chargingdetector.chargemaster.PreStartScanner;

import java.util.ArrayList;
import java.util.List;

public class UFOAnimActivity extends Activity {
	
	List<String> itemNames;
	
	Context mContext = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d("UFOAnimActivity", "onCreate");
		super.onCreate(savedInstanceState);
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		winParams.flags |=  WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
		if (Build.VERSION.SDK_INT > 18) {//19
			winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		}
		win.setAttributes(winParams);
		getWindow().setBackgroundDrawableResource(R.color.ud);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.ct);
      
		// mContext comes from DependenceHolder rather than this activity, and UFOAnimCallback uses
		// it later.
		mContext = DependenceHolder.instance.getContext();
        
        final ViewGroup viewGroup = (ViewGroup) findViewById(R.id.q3);
        
        Log.d("UFOAnimActivity", "viewGroup:"+viewGroup + ", mContext:" + mContext);
        // The controller is attached only when the layout actually contains q3.
        if (viewGroup != null) {
        	Providers.viewController.attach(viewGroup, mContext);
        }

		loadItems();
	}
	
	/**
	 * Created during construction on the main thread, so the handler uses the main looper and runs
	 * SHOW_ANIM after the current work, such as onCreate, returns.
	 */
	private Handler handler = new UFOHandler(this);
	
	private void loadItems() {
		itemNames = new ArrayList<String>();
		// A null result leaves itemNames as an empty list, never null, before the message is sent.
		List<AppItem> apps = queryItems();
        if (null != apps) {
            for (AppItem app : apps) {
                itemNames.add(app.packageName);
            }
        }
		List<AppItem> items = queryItems();
		if (null != items) {
			items.size();
		}
        handler.sendEmptyMessage(UFOHandler.SHOW_ANIM);
	}
	
    private List<AppItem> queryItems() {
        return PreStartScanner.getInstance(getApplicationContext()).loadTargetList();
    }

	@Override
	public void onResume() {
		Log.d("UFOAnimActivity", "onResume");
		super.onResume();
	}

	@Override
	protected void onPause() {
		Log.d("UFOAnimActivity", "onPause");
		super.onPause();

		// Finishes on pause only when the dependence asks for it and a finish is not already under
		// way.
		if (DependenceHolder.instance.shouldFinishOnPause() && !isFinishing()) {
			finish();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		Log.d("UFOAnimActivity", "onDestroy");
		// Pairs with the onHide that UFOHandler calls when it shows the animation.
		Providers.viewController.onShow();
		super.onDestroy();
	}
}
