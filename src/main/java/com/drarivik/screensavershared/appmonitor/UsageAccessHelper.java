/*
 * Wraps the usage-stats APIs used to find the app the user most recently brought to the front.
 * Callers check hasUsageAccessActivity and hasUsageStatsPermission before getLastUsedComponent, as
 * ForegroundAppHelper does. openUsageAccessSettings sends the user to grant the permission. The
 * system services are fetched lazily from the context held in DependenceHolder, and every method
 * returns false or null below API 21.
 */
package com.drarivik.screensavershared.appmonitor;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.drarivik.screensavershared.dependence.DependenceHolder;

/** 使用 Usage Access 相关的功能辅助类 */
@SuppressLint("NewApi")
public class UsageAccessHelper {

	private static UsageStatsManager usageStatsManager = null;
	private static AppOpsManager appOpsManager = null;

	/**
	 * Read once when the class is loaded, so DependenceHolder.instance must already be set by
	 * then, or class initialization fails.
	 */
	private static Context appContext = DependenceHolder.instance.getContext();

	/**
	 * Fetched lazily under the class lock, so only the first call pays for getSystemService.
	 */
	private static UsageStatsManager getUsageStatsManager() {
		if (usageStatsManager == null) {
			synchronized (UsageAccessHelper.class) {
				if (usageStatsManager == null) {
					usageStatsManager = (UsageStatsManager) appContext
							.getSystemService(Context.USAGE_STATS_SERVICE);
				}
			}
		}
		return usageStatsManager;
	}

	private static AppOpsManager getAppOpsManager() {
		if (appOpsManager == null) {
			synchronized (UsageAccessHelper.class) {
				if (appOpsManager == null) {
					appOpsManager = (AppOpsManager) appContext
							.getSystemService(Context.APP_OPS_SERVICE);
				}
			}
		}
		return appOpsManager;
	}

	/**
	 * 跳转到查看使用情况的系统设置.
	 * 
	 * @param context
	 *            The context to start the activity.
	 * @return true if successfully go to settings activity. otherwise false.
	 */
	public static boolean openUsageAccessSettings(Context context) {
		boolean result = false;
		if (context != null && android.os.Build.VERSION.SDK_INT >= 21) {
			Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
			// NEW_TASK lets a non-Activity context start the screen. The result is true once
			// startActivity returns, not once the user grants access.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
			result = true;
		}
		return result;
	}

	/**
	 * 手机是否有 SettingsIntent.USAGE_ACCESS_SETTINGS 的 Activity。
	 * 
	 * @param context
	 *            The context to get packagemanager.
	 * @return true if has this activity otherwise false.
	 */
	public static boolean hasUsageAccessActivity(Context context) {
		boolean result = false;
		if (context != null && android.os.Build.VERSION.SDK_INT >= 21) {
			Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
			int activitysize = 0;
			try {
				// A failing package query counts as zero matches, so the result stays false.
				activitysize = context.getPackageManager()
						.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
						.size();
			} catch (Exception e) {
			}

			if (activitysize > 0) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 是否已取得了查看应用程序用情况的权限。
	 */
	public static boolean hasUsageStatsPermission() {
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			AppOpsManager appOpsManager = getAppOpsManager();
			// Checks the app-op for this process's uid and this app's package. Only MODE_ALLOWED
			// counts, so any other mode reads as not granted.
			int mode = appOpsManager.checkOp(AppOpsManager.OPSTR_GET_USAGE_STATS,
					android.os.Process.myUid(), appContext.getPackageName());
			return mode == AppOpsManager.MODE_ALLOWED;
		}
		return false;
	}

	/**
	 * 获取一个用户置顶显示的应用程序（ComponentName）的方法。
	 */
	public static ComponentName getLastUsedComponent(long startTime, long endTime) {
		ComponentName result = null;
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			UsageStatsManager statsManager = getUsageStatsManager();
			// Returns the events between startTime and endTime, read oldest first.
			UsageEvents events = statsManager.queryEvents(startTime, endTime);

			String resultPkg = null;
			String resultCls = null;
			while (events.hasNextEvent()) {
				// A new Event is created on each pass, and getNextEvent fills it in place.
				UsageEvents.Event event = new UsageEvents.Event();
				events.getNextEvent(event);
				// Each MOVE_TO_FOREGROUND overwrites the last one, so the pair ends as the latest
				// in the window. For example, app A at t=1 then app B at t=5 leaves B.
				if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
					resultPkg = event.getPackageName();
					resultCls = event.getClassName();
				}
			}
			// With no foreground event in the window, both fields stay null and the method returns
			// null.
			if (resultPkg != null && resultCls != null) {
				result = new ComponentName(resultPkg, resultCls);
			}
		}
		return result;
	}

}
