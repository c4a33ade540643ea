/*
 * Runs OptimizeUtils.killPackages on its own thread for a package list. Any exception is logged,
 * so a failure ends the thread quietly instead of as an uncaught exception.
 */
package com.talvelor.optimize;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;

final class KillProcessThread extends Thread {

	private Context context;

	private Handler handler;
	/**
	 * A raw list passed on unchanged; killPackages uses its elements as package-name strings.
	 */
	private ArrayList packages;

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            context
	 * @param pkgs
	 *            packages to be killed
	 */
	KillProcessThread(final Context context, final ArrayList pkgs) {
		super();
		this.context = context;
		this.packages = pkgs;
		this.handler = null;
	}

	@Override
	public final void run() {
		try {
			OptimizeUtils.killPackages(context, packages);
		} catch (Exception e) {
			Log.e("OptimizeUtils", "Failed to kill bg process: " + e.getMessage(), e);
		}
	}

}
