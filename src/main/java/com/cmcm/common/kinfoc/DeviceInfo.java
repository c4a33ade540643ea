/*
 * Gathers device details for the report header: app version code, SIM country and network codes,
 * Android ID and locale. Each getter catches its own exceptions and returns a fallback value such
 * as a default, 0, "" or "NONE" rather than throwing.
 */
package com.cmcm.common.kinfoc;

import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;

public final class DeviceInfo {
	/**
	 * Caches the version code after the first successful lookup; 0 means not looked up yet, so
	 * later calls skip the package manager.
	 */
	private static int mVersionCode = 0;

	public static int getVersionCode(Context context) {
	    // Returned when nothing is cached and the lookup is impossible or fails; it is not cached,
	    // so a later call with a context can still succeed.
	    final int DEFAULT_VERSION_CODE = 10003138;
	    
	    int version = DEFAULT_VERSION_CODE;
	    
		if (mVersionCode > 0) {
			version = mVersionCode;
		} else {
			if (context != null) {
				try {
					mVersionCode = context.getPackageManager().getPackageInfo(
							context.getPackageName(), 0).versionCode;
					version = mVersionCode;
				} catch (Exception e) {
					// do nothing
				}
			}
		}
		
		return version;
	}
	
	private static String getSimOperator2(Context context) {
		String operator = "";
        
		try {
        	operator = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE))
        		.getSimOperator();
        } catch (Exception e) {}
        
        return operator;
	}
	
	public static short getMcc(Context context) {
		short mcc = 0;
		
		if (context != null) {
			// The SIM operator string starts with the three-digit country code, so at least four
			// characters are required and substring(0, 3) is parsed; "46001" gives 460.
			short length = 4;
			String operator = getSimOperator2(context);
			if (operator != null && operator.length() >= length) {
				try {
					mcc = Short.parseShort(operator.substring(0, length - 1));
				} catch (Exception e) {}
			}
		}
		
		return mcc;
	}
	
	public static byte getMnc(Context context) {
		byte mnc = 0;
		
		if (context != null) {
			// Needs six characters and parses substring(3, 5), the two digits after the country
			// code: "310260" gives 26, while a five-character "46001" leaves mnc at 0.
			short length = 6;
			String operator = getSimOperator2(context);
			if (operator != null && operator.length() >= length) {
				try {
					mnc = Byte.parseByte(operator.substring(length - 3, length - 1));
				} catch (Exception e) {}
			}
		}
		
		return mnc;
	}
	
	public static String getAndroidId(Context context) {
		String androidId = "";
		
		try {
			androidId = Settings.Secure.getString(context.getContentResolver(), 
					android.provider.Settings.Secure.ANDROID_ID);
		} catch (Exception e) {}
		
		return androidId;
	}
	
	public static String getLocale(Context context) {
		try {
			Configuration conf = context.getResources().getConfiguration();
			Locale lc = conf.locale;
			
			if (lc != null) {
				// Country comes before language, e.g. "US_en", the reverse order of
				// Locale.toString().
				return lc.getCountry() + "_" + lc.getLanguage();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return "NONE";
	}
}
