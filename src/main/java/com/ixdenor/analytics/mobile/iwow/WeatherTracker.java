/*
 * Fetches the advertising ID and stores it in MoatUtil.advertisingId only when the user has not
 * limited ad tracking; otherwise the field is left unchanged.
 */
package com.ixdenor.analytics.mobile.iwow;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

final class WeatherTracker implements Runnable {
	private Context context;

	WeatherTracker(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		try {
			// This call blocks and throws if made on the main thread; any such exception is logged
			// below.
			AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(this.context);
			if (!idInfo.isLimitAdTrackingEnabled()) {
				MoatUtil.advertisingId = idInfo.getId();
				DebugLogger.log(3, "MoatUtil", this, "Retrieved Advertising ID = " + MoatUtil.advertisingId);
			} else {
				DebugLogger.log(3, "MoatUtil", this, "User has limited ad tracking");
			}
		} catch (Exception e) {
			ErrorReporter.logError(e);
		}
	}
}
