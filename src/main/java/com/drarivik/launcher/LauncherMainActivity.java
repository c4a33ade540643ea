/*
 * Main launcher screen. On creation it sets up shared helpers, reads the start source from the
 * intent and pushes a MainPager whose first tab comes from the target extra. It binds a theme
 * manager service in another package, whose connection stores the controller that applyTheme uses,
 * and registers a receiver that finishes the activity when the home key closes system dialogs. The
 * static instance points at the live activity from the end of onCreate until onDestroy, which
 * releases the helpers, unbinds, unregisters and reports how long the screen was shown.
 */
package com.drarivik.launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.cmcm.framecheck.receiver.CMBaseReceiver;
import com.drarivik.launcher.report.PageTypeEvent;
import com.drarivik.launcher.report.SourceEvent;
import com.drarivik.launcher.util.CacheManager;
import com.drarivik.launcher.device.DeviceHolder;
import com.drarivik.launcher.device.StorageUtils;
import com.drarivik.launcher.pager.MainPager;
import com.drarivik.launcher.pager.WallpaperLoadTask;
import com.drarivik.launcher.theme.ThemeDataManager;
import com.drarivik.launcher.wallpaper.DetailHolder;
import com.drarivik.launcher.wallpaper.WallpaperUtils;
import com.drarivik.launcher.wallpaper.mine.LocalWallpaperManager;
import com.drarivik.screensavernew.report.ReportManager;
import com.drarivik.ss5.report.WallpaperTimeReport;
import com.ixvatra.security.AppContext;
import com.telbenex.launcher.theme.core.IThemeApplyCallback;
import com.telbenex.launcher.theme.core.IThemeApplyController;

import org.json.JSONException;
import org.json.JSONObject;

public class LauncherMainActivity extends LauncherBaseActivity
{
    public static LauncherMainActivity instance;
    IThemeApplyController themeController;
    private HomeWatcherReceiver homeWatcher;
    /**
     * Source from the start_from extra, or -1 when absent. Value 1 lets the window show over the
     * lock screen, 2 and 3 send a source report, and getSourceType and getTargetType map it to
     * report codes.
     */
    public int startFrom = -1;
    MainPager mainPager = null;
    /**
     * Placeholder until ThemeServiceConnection fills in the service's current theme.
     */
    public String currentTheme = "CURRENT_THEME_NONE";
    /**
     * Zero means not started; set at the end of onCreate and read for the duration report.
     */
    private long mStartTime = 0;
    
    private ServiceConnection themeConnection = new ThemeServiceConnection(this);

	/**
	 * Returns false instead of throwing when the start fails for any of the caught reasons.
	 */
	public static boolean startWithSource(Context context, int startFrom) {
		Intent intent = new Intent(context, LauncherMainActivity.class);
		intent.putExtra("start_from", startFrom);
		boolean result = false;
		try {
			context.startActivity(intent);
			result = true;
		} catch (ActivityNotFoundException e) {
		} catch (SecurityException e) {
		} catch (NullPointerException e) {
		} catch (IllegalStateException e) {
		}
		return result;
	}

	/**
	 * Same as startWithSource with source 1, plus FLAG_ACTIVITY_NEW_TASK so a context that is not
	 * an activity can start it.
	 */
	public static boolean startFromShortcut(Context context) {
		Intent intent = new Intent(context, LauncherMainActivity.class);
		intent.putExtra("start_from", 1);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		boolean result = false;
		try {
			context.startActivity(intent);
			result = true;
		} catch (ActivityNotFoundException e) {
		} catch (SecurityException e) {
		} catch (NullPointerException e) {
		} catch (IllegalStateException e) {
		}
		return result;
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Helpers are set up before super.onCreate, which sets the layout and container that
    	// pushPage needs.
    	MainHandler.init();
    	StorageUtils.init(this);
        LocalWallpaperManager.getInstance().init(AppContext.getContext());
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            startFrom = intent.getIntExtra("start_from", -1);
        }
        // Source 1 shows the window over the lock screen and dismisses the keyguard.
        if (startFrom == 1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
        // Inflated without a parent; pushPage adds it to the container.
        mainPager = (MainPager)LayoutInflater.from(this).inflate(R.layout.db, null);
        
        // An absent extra reads as 1, and values outside 1 to 3 leave MainPager's own default tab
        // unchanged.
        int target = getIntent().getIntExtra("target", 1);
        switch (target) {
	        case 1:
	        	mainPager.defaultTab = 1;
	        	break;
	
	        case 2:
	        	mainPager.defaultTab = 2;
	        	break;
	
	        case 3:
	        	mainPager.defaultTab = 3;
	        	break;
        }
        
        pushPage(mainPager);
        // Bound by action and explicit package; until it connects, themeController stays null and
        // applyTheme returns false.
        Intent service = new Intent("android.service.theme.ManagerService");
        service.setPackage("com.telbenex.launcher");
        this.bindService(service, themeConnection, Context.BIND_AUTO_CREATE);
        // If registration throws, homeWatcher goes back to null so onDestroy does not unregister
        // it.
        if (homeWatcher == null) {
            homeWatcher = new HomeWatcherReceiver(this, (byte) 0);
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            try
            {
                registerReceiver(homeWatcher, filter);
            }
            catch (Exception e)
            {
                homeWatcher = null;
            }
        }
        instance = this;
        // getSourceType turns source 2 into 1 and source 3 into 2 for this report.
        if (startFrom == 2 || startFrom == 3) {
            ReportManager.getInstance().report(new SourceEvent().setSource(getSourceType()).setOp((byte) 1));
        }
        mStartTime = System.currentTimeMillis();
    }
    
    @Override
    protected void onDestroy()
    {
        // super.onDestroy runs first, so every page is popped and removed before the shared
        // managers below are torn down.
        super.onDestroy();
        MainHandler.release();
        // unbindService throws when the connection is not bound; that exception is ignored.
        try
        {
            unbindService(themeConnection);
        }
        catch (Exception e)
        {}

        DetailHolder.getInstance().onDestroy();
        ThemeDataManager.getInstance().onDestroy();
        LocalWallpaperManager.getInstance().onDestroy();
        WallpaperUtils.cachedWallpaperPath = null;
        DeviceHolder.getInstance();
        DeviceHolder.instance = null;
        CacheManager.onDestroy();
        if (homeWatcher != null) {
            unregisterReceiver(homeWatcher);
            this.homeWatcher = null;
        }
        instance = null;
        // For example, starting at 10,000 ms and being destroyed at 75,900 ms gives 65,900 / 1000
        // = 65 seconds, truncated.
        if (mStartTime > 0) {
        	// 单次启动时长统计
            int showSeconds = (int) ((System.currentTimeMillis() - mStartTime) / 1000);
            WallpaperTimeReport report = new WallpaperTimeReport();
            report.addParam("show_time", String.valueOf(showSeconds));
            report.send(false);
        }
    }

    public static int dpToPx(Context context, float dp)
    {
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28.
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        MainPager mainPager = this.mainPager;
        boolean handled = false;
        // Request 1001 with RESULT_OK counts as handled even without a URI; a picked image is
        // loaded on mainPager's handler through WallpaperLoadTask.
        if (requestCode == 1001){
            if (resultCode == Activity.RESULT_OK) {
                handled = true;
                Uri imageUri = data.getData();
                if (imageUri != null) {
                    mainPager.mHandler
                            .post(new WallpaperLoadTask(
                                    mainPager, imageUri));
                }
            }
        }
        if (!handled)
            super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Wraps the package as {"PACKAGE_NAME": pkg} and passes it with the callback to the
     * controller; it returns false while the service is not connected, and remote failures come
     * back as RemoteException.
     */
    public final boolean applyTheme(String pkg, IThemeApplyCallback callback) throws RemoteException {
        String json;
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("PACKAGE_NAME", pkg);
        }
        catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
        json = jSONObject.toString();
        if (this.themeController != null) {
            this.themeController.applyTheme(json, callback);
            return true;
        }
        return false;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While MainPager is the top page, back reports its current page index with op 10 before
        // normal back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LauncherPage topPage = this.getTopPage();
            if (this.mainPager != null && topPage instanceof MainPager) {
                ReportManager.getInstance().report(new PageTypeEvent().setPageType(this.mainPager.getCurrentPageIndex()).setOp((byte) 10));
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Maps startFrom 2 to 1, 3 to 2 and anything else to 100.
     */
    public final byte getSourceType() {
        if (this.startFrom == 2) {
            return 1;
        }
        if (this.startFrom == 3) {
            return 2;
        }
        return 100;
    }
    
    /**
     * Maps startFrom 1 to 1, 4 to 2 and anything else to 100.
     */
    public final byte getTargetType() {
        if (this.startFrom == 1) {
            return 1;
        }
        if (this.startFrom == 4) {
            return 2;
        }
        return 100;
    }

    /**
     * Finishes the activity when system dialogs close with reason homekey, then reports
     * MainPager's page index with op 9 if it is on top; finish leaves the page stack in place, so
     * getTopPage still works.
     */
    static class HomeWatcherReceiver extends CMBaseReceiver
    {
        private LauncherMainActivity activity;

        private HomeWatcherReceiver(LauncherMainActivity activity)
        {
            this.activity = activity;
        }

        HomeWatcherReceiver(LauncherMainActivity activity, byte b)
        {
            this(activity);
        }

        public void onReceiveInter(Context context, Intent intent)
        {
            if ((intent != null) && (!TextUtils.isEmpty(intent.getAction())) && (intent.getAction().equals("android.intent.action.CLOSE_SYSTEM_DIALOGS"))) {
                String reason = intent.getStringExtra("reason");
                if ("homekey".equals(reason)) {
                    activity.finish();
                    LauncherPage topPage = this.activity.getTopPage();
                    if ((this.activity.mainPager != null) && (topPage instanceof MainPager))
                    {
                        ReportManager.getInstance().report(new PageTypeEvent().setPageType(this.activity.mainPager.getCurrentPageIndex()).setOp((byte) 9));
                    }
                }
            }
        }

        public void onReceiveInterAsync(Context context, Intent intent)
        {
        }
    }
}
