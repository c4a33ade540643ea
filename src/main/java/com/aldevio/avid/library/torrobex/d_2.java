/*
 * Retry step that c_2.PF posts. If a context exists and the active network is connected or
 * connecting, it calls PE; otherwise it calls PF again. It therefore polls every two seconds until
 * the network returns or cDa is cleared.
 */
package com.aldevio.avid.library.torrobex;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class d_2 implements Runnable {

	private c_2 cDc;

	d_2(c_2 instance) {
		this.cDc = instance;
	}

	@Override
	public void run() {
		if (cDc.bNl != null) {
			ConnectivityManager connManager = (ConnectivityManager) cDc.bNl
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
			final boolean isNetworkAvailable = networkInfo != null
					&& networkInfo.isConnectedOrConnecting();

			if (isNetworkAvailable) {
				this.cDc.PE();
			} else {
				this.cDc.PF();
			}
		} else {
			this.cDc.PF();
		}
	}
}
