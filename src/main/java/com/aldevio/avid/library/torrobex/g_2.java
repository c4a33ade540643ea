package com.aldevio.avid.library.torrobex;

import android.os.Handler;

/**
 * The Handler binds to the constructing thread's Looper; the constructor throws on a thread
 * without one.
 */
public final class g_2 {
	final c_2 cDc;

	/*
	 * Handler used to post delayed retries.
	 */
	Handler handler;

	public g_2(c_2 loader) {
		this.cDc = loader;
		handler = new Handler();
	}
}
