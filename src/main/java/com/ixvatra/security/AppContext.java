package com.ixvatra.security;

import android.content.Context;

import java.io.File;

public final class AppContext {

 	private static Context context;
 	
 	// Probes for a second CPU core; the result is not kept
 	static {
 		new File("/sys/devices/system/cpu/cpu1").isDirectory();
 	}
	
	public static void setContext(Context ctx) {
		context = ctx;
	}

	/**
	 * Throws until setContext has stored a non-null context, so set it during startup.
	 */
	public static Context getContext() {
		if(context == null)
			throw new RuntimeException("app not inited env ctx!");
			
		return context;
	}
}
