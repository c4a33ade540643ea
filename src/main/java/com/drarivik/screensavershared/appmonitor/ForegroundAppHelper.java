/*
 * Answers what the user is looking at: the top package or component, whether the screen is lit,
 * whether a home launcher is on top, and installed package info. On API levels above 20 the top
 * app comes from UsageAccessHelper's last MOVE_TO_FOREGROUND event in the past hour. That path
 * needs both the usage access settings screen and the usage stats app-op. On older levels it comes
 * from getRunningTasks(1). Every lookup catches its exceptions and returns an empty, null or false
 * result instead of throwing.
 */
package com.drarivik.screensavershared.appmonitor;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.PowerManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class ForegroundAppHelper {

	private static final HashSet<String> whitelistPackages = new HashSet<String>();
	static {
		whitelistPackages.add("com.jiubang.goscreenlock");
		whitelistPackages.add("com.miui.home");
		whitelistPackages.add("jp.naver.line.android");
	}

	/**
	 * Returns the top package name, or an empty string when none is found. It returns null only if
	 * even the fallback inside the catch block throws.
	 */
	private static String getForegroundPackage(Context context) {
		String pkg = null;
		try {
			final ActivityManager activityManager = (ActivityManager) context
			        .getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
			// SDK_INT > 20 means API 21 and later, the only levels where UsageAccessHelper can
			// report a component.
			if (android.os.Build.VERSION.SDK_INT > 20) {
				if (UsageAccessHelper.hasUsageAccessActivity(context)
				        && UsageAccessHelper.hasUsageStatsPermission()) {
					long currentTime = System.currentTimeMillis();
					// The window is the hour before now: 1000 * 60 * 60 = 3,600,000 ms.
					ComponentName cn = UsageAccessHelper.getLastUsedComponent(
					        currentTime - 1000 * 60 * 60, currentTime);
					if (cn != null) {
						pkg = cn.getPackageName();
					}
				}
				// Falls back to the running process list when usage access is missing or no
				// foreground event was logged in that hour.
				if (!TextUtils.isEmpty(pkg)) {
					return pkg;
				}

				List<RunningAppProcessInfo> appProcesses = activityManager
				        .getRunningAppProcesses();
				if (appProcesses.size() > 0) {
					pkg = appProcesses.get(0).processName;
				}
			} else {
				List<RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
				if (tasks.size() > 0) {
					// getRunningTasks returns the most recent task first, so its topActivity is
					// the one on screen.
					pkg = tasks.get(0).topActivity.getPackageName();
				}
			}
			// Normalizes "nothing found" to an empty string, so isHomeForeground can test
			// membership without a null check.
			if (pkg == null)
				pkg = "";
			return pkg;
		} catch (Exception e) {
			try {
				if (pkg == null) {
					pkg = "";
				}
				return pkg;
			} catch (Exception e2) {
			}
			return null;
		}
	}

	/** 获取当前置顶显示的应用程序（ComponentName）的方法。 */
	public static ComponentName getForegroundComponent(Context context) {
		// Unlike getForegroundPackage, there is no process-list fallback. On API 21+ without usage
		// access or a recent foreground event, the result is null.
		ComponentName component = null;
		try {
			final ActivityManager activityManager = (ActivityManager) context
			        .getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
			if (android.os.Build.VERSION.SDK_INT > 20) {
				if (UsageAccessHelper.hasUsageAccessActivity(context)
				        && UsageAccessHelper.hasUsageStatsPermission()) {
					long currentTime = System.currentTimeMillis();
					component = UsageAccessHelper.getLastUsedComponent(
					        currentTime - 1000 * 60 * 60, currentTime);
				}
			} else {
				List<RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
				if (tasks.size() > 0) {
					component = tasks.get(0).topActivity;
				}
			}
		} catch (Exception e) {
		}
		return component;
	}

	/** 检查屏幕是否点亮的方法。 */
	public static boolean isScreenOn(Context context) {
		boolean result = false;
		// A null context gives false without asking PowerManager.
		if (context == null) {
			return result;
		}
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		if (pm != null) {
			result = pm.isScreenOn();
		}
		return result;
	}

	/** 检测桌面应用是否在置顶显示的方法. */
	public static boolean isHomeForeground(Context context) {
		// Compares the top package with every activity that resolves the HOME intent, so any
		// installed launcher counts, not only the default one.
		String pkg = getForegroundPackage(context);
		return (getHomePackages(context).contains(pkg));
	}

	private static List<String> getHomePackages(Context context) {
		List<String> homes = new ArrayList<String>();
		try {
			PackageManager pm = context.getPackageManager();
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			// MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT. On failure,
			// whatever was collected so far is returned, possibly an empty list.
			List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent,
			        PackageManager.MATCH_DEFAULT_ONLY);
			for (ResolveInfo resolveInfo : resolveInfos) {
				homes.add(resolveInfo.activityInfo.packageName);
			}
		} catch (Exception e) {
		}
		return homes;
	}

	/** 获取一个已安装应用的包信息。 */
	public static PackageInfo getInstalledPackageInfo(Context context,
	        String targetPackage) {
		PackageInfo pi = null;
		// A null context or package name returns null without touching the PackageManager. An
		// uninstalled package also yields null, because the lookup exception is caught.
		if (context == null || targetPackage == null) {
			return pi;
		}
		try {
			pi = context.getPackageManager().getPackageInfo(targetPackage,
			        PackageManager.GET_GIDS);
		} catch (Exception e) {
		}
		return pi;
	}

}
