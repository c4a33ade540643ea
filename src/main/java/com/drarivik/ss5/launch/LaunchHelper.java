/*
 * Builds an intent with the LAUNCH_LOCALWEB action, a launch type and a screen-lock routing flag,
 * and hands it to AppLaunchHelper.launch.
 */
package com.drarivik.ss5.launch;

import android.content.Context;
import android.content.Intent;

import com.alterel.util.AppLaunchHelper;

public final class LaunchHelper {
    /**
     * 启动LocalWeb
     */
	public static void launchLocalWeb(final Context context, final int launch_type, final boolean route_from_screen_lock) {
		// No component or package is set here, so the action string is the only target this method
		// names.
		final Intent intentLocalWeb = new Intent();
		intentLocalWeb.putExtra("launch", launch_type);
		intentLocalWeb.putExtra("route_from_screen_lock", route_from_screen_lock);
		intentLocalWeb.setAction("com.chargemaster.action.LAUNCH_LOCALWEB");
		AppLaunchHelper.launch(context, intentLocalWeb);
	}
}
