/*
 * Gathers device, SIM, network, locale and storage facts as plain strings, and adds an MD5 hex
 * helper and file-backed object persistence. The telephony and connectivity readers each query a
 * system service on the passed Context. They return an empty string, a default or zero when the
 * operator or network value is missing or too short. The Android ID is read once through
 * AppContext and then served from a static field. md5Hex is synchronized because one static
 * MessageDigest is shared. loadObject and saveObject pair around Java serialization, coordinating
 * through file locks: shared for reading, exclusive for writing.
 */
package com.drarivik.launcher;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.drarivik.launcher.device.StorageUtils;
import com.drarivik.launcher.device.ReflectUtils;
import com.ixvatra.security.AppContext;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class DeviceUtils {

	/**
	 * Cached result of getAndroidId. It stays null, and so is read again on the next call, while
	 * the setting returns null.
	 */
	private static String androidId;

	private static String TAG = "launcher";

	public static void log(String msg) {
		Log.d(TAG, msg);
	}

	private static MessageDigest digest = null;
	/**
	 * Two rows of three-character codes, indexed by the type argument of matchOperator. Row 0 and
	 * row 1 line up with OPERATOR_TYPE_MOBILE and OPERATOR_TYPE_UNICOM.
	 */
	private static String[][] operatorCodes = new String[][] {
			{ "404", "405", "250", "724", "334", "432", "510", "310", "311",
					"312", "313", "314", "315", "316", "255", "260", "452" },
			{ "404", "405", "406", "510", "724", "310", "311", "312", "313",
					"314", "315", "316", "334", "502", "520", "460", "602",
					"286", "420", "432", "418", "424", "430", "431", "250",
					"466", "454", "441", "440", "450" } };

	public static int OPERATOR_TYPE_MOBILE = 0;

	public static int OPERATOR_TYPE_UNICOM = 1;
	static {
		// If MD5 is unavailable, the error is printed and digest stays null.
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			System.err.println(DeviceUtils.class.getName() + "failure");
			e.printStackTrace();
		}
	}

	/**
	 * Lowercase hex characters indexed by a 4-bit value in md5Hex.
	 */
	private static char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * Returns the first three characters of the SIM operator when they appear in the chosen row,
	 * otherwise defaultVaule. For example, operator "40445" with type 0 gives "404", which is
	 * found in row 0, so "404" is returned. A null context, a null or shorter-than-three operator,
	 * a type outside 0..1, or any thrown error all yield defaultVaule.
	 */
	public static String matchOperator(Context ctx, String defaultVaule,
			int type) {
		String ret = defaultVaule;
		try {
			if (ctx != null) {
				String operator = ((TelephonyManager) ctx
						.getSystemService(Context.TELEPHONY_SERVICE))
						.getSimOperator();
				if (operator == null)
					return ret;
				if (operator.length() >= 3)
					operator = operator.substring(0, 3);
				else
					return ret;

				if (type >= 0 && type < operatorCodes.length) {
					for (String code : operatorCodes[type])
						if (code.contains(operator)) {
							ret = operator;
							break;
						}
				}
			}

		} catch (Throwable e) {
		}
		return ret;
	}

	/**
	 * Reads through the application context held by AppContext, not a caller's Context, and later
	 * calls return the cached value.
	 */
	public static String getAndroidId() {
		if (androidId != null)
			return androidId;
		String id = Settings.System.getString(AppContext.getContext()
				.getContentResolver(), Settings.System.ANDROID_ID);
		androidId = id;

		return id;
	}

	public static String getBrand() {
		return Build.BRAND;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getOsVersion() {

		return Build.VERSION.RELEASE;
	}

	public static String getSdkVersion() {
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	public static String getAppVersionName(Context ctx) {
		String appVersionName = "";
		try {
			PackageInfo pi = ctx.getPackageManager().getPackageInfo(
					ctx.getPackageName(), 0);
			appVersionName = pi.versionName;
			if (appVersionName == null) {
				appVersionName = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return appVersionName;
	}

	public static String getSimMcc(Context ctx) {
		String simOperator = ((TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		String ret = "";
		// The first three characters become the MCC and the rest the MNC, so "310260" gives "310"
		// here and "260" from getSimMnc. An empty value or one shorter than five characters yields
		// "".
		if (!TextUtils.isEmpty(simOperator) && simOperator.length() >= 5) {
			ret = simOperator.substring(0, 3);
		}
		return ret;
	}

	public static String getSimMnc(Context ctx) {
		String simOperator = ((TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		String ret = "";
		if (!TextUtils.isEmpty(simOperator) && simOperator.length() >= 5) {
			ret = simOperator.substring(3);
		}
		return ret;
	}

	public static String getNetworkMcc(Context ctx) {
		String networkOperator = ((TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE))
				.getNetworkOperator();
		String mcc = "";
		// Splits the registered network operator the same way the SIM getters split the SIM
		// operator.
		if (!TextUtils.isEmpty(networkOperator) && networkOperator.length() >= 5) {
			mcc = networkOperator.substring(0, 3);
		}
		return mcc;
	}

	public static String getNetworkMnc(Context ctx) {
		String networkOperator = ((TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE))
				.getNetworkOperator();
		String mnc = "";
		if (!TextUtils.isEmpty(networkOperator) && networkOperator.length() >= 5) {
			mnc = networkOperator.substring(3);
		}
		return mnc;
	}

	/**
	 * Returns the numeric code as text, for example "1" for Wi-Fi or "4" for LTE, not a
	 * descriptive name.
	 */
	public static String getNetworkTypeName(Context ctx) {
		int code = getNetworkTypeCode(ctx);
		return String.valueOf(code);
	}

	/**
	 * 0 = UNKNOW 1 = WIFI 2 = MOBILE(2G) 3 = MOBILE(3G) 4 = MOBILE(4G)
	 */
	private static int getNetworkTypeCode(Context ctx) {
		int networkTypeCode = 0;
		// A null context, or a NullPointerException from a missing ConnectivityManager, leaves the
		// code at 0.
		if (ctx != null) {
			try {
				ConnectivityManager cm = (ConnectivityManager) ctx
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = cm.getActiveNetworkInfo();
				// No active network, or one that is not connected, stays at 0.
				if (networkInfo == null || !networkInfo.isConnected()) {
					return networkTypeCode;
				}
				int type = networkInfo.getType();
				int subType = networkInfo.getSubtype();
				if (type == ConnectivityManager.TYPE_WIFI) {
					networkTypeCode = 1;

				} else if (type == ConnectivityManager.TYPE_MOBILE) {
					// Mobile
					switch (subType) {
					// 2g
					case TelephonyManager.NETWORK_TYPE_EDGE:
					case TelephonyManager.NETWORK_TYPE_GPRS:
					case TelephonyManager.NETWORK_TYPE_CDMA:
					case TelephonyManager.NETWORK_TYPE_1xRTT:
					case TelephonyManager.NETWORK_TYPE_IDEN:
						networkTypeCode = 2;
						break;
					// 3g
					case TelephonyManager.NETWORK_TYPE_UMTS:
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
					case TelephonyManager.NETWORK_TYPE_HSDPA:
					case TelephonyManager.NETWORK_TYPE_HSUPA:
					case TelephonyManager.NETWORK_TYPE_HSPA:
					case TelephonyManager.NETWORK_TYPE_EVDO_B:
					case TelephonyManager.NETWORK_TYPE_EHRPD:
					case TelephonyManager.NETWORK_TYPE_HSPAP:
						networkTypeCode = 3;
						break;
					// 4g
					case TelephonyManager.NETWORK_TYPE_LTE:
						networkTypeCode = 4;
						break;
					// Mobile subtypes not listed above, including unknown ones, keep code 0.
					default:
						break;

					}
				}
			} catch (NullPointerException npe) {
				// do nothing
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return networkTypeCode;
	}

	public static String getLocale(Context ctx) {
		String locale = "";
		try {
			// Uses the configuration's locale field, so the result looks like "en_US"; any failure
			// leaves "".
			Locale loc = ctx.getResources().getConfiguration().locale;
			if (loc != null)
				locale = loc.toString();
		} catch (Exception e) {
		}
		return locale;
	}

	/**
	 * On API 14 and up, calls getVolumePaths on the StorageManager by name through ReflectUtils.
	 * It takes the first path only if StorageUtils reports it available, otherwise it returns
	 * null. Older versions return the Environment external storage directory with no availability
	 * check.
	 */
	public static String getPrimaryExternalStoragePath(Context context) {
		String storagePath = null;
		// 实实在在的取出内置外部存储
		int sdkVersion = Build.VERSION.SDK_INT;
		if (sdkVersion >= 14) {
			StorageManager mStorageManager = (StorageManager) context
					.getSystemService(Context.STORAGE_SERVICE);
			// 如果android版本在4.0以上，这里可以当作主存储
			String[] mPaths = (String[]) ReflectUtils.invokeMethod("getVolumePaths",
					mStorageManager, null, null);
			if (mPaths != null && mPaths.length > 0
					&& (StorageUtils.isStorageAvailable(context, mPaths[0]))) {
				storagePath = mPaths[0];
			}
		} else {
			storagePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
		}
		return storagePath;
	}

	/**
	 * Same lookup as the primary path but takes the second volume, so a device with one volume
	 * returns null. Below API 14 it returns the same directory as the primary path.
	 */
	public static String getSecondaryExternalStoragePath(Context context) {
		String storagePath = null;
		// 取出可移动内置外部存储
		int sdkVersion = Build.VERSION.SDK_INT;
		if (sdkVersion >= 14) {
			StorageManager mStorageManager = (StorageManager) context
					.getSystemService(Context.STORAGE_SERVICE);
			String[] mPaths = (String[]) ReflectUtils.invokeMethod("getVolumePaths",
					mStorageManager, null, null);
			if (mPaths != null && mPaths.length >= 2
					&& (StorageUtils.isStorageAvailable(context, mPaths[1]))) {
				storagePath = mPaths[1];
			}
		} else {
			storagePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
		}
		return storagePath;
	}

	/**
	 * Synchronized because the single static digest holds state between update and digest;
	 * digest() resets it for the next call. Output is two lowercase hex characters per byte, 32
	 * for MD5.
	 */
	public static synchronized String md5Hex(byte[] abc) {
		digest.update(abc);
		byte b[] = digest.digest();
		int c = b.length;
		StringBuilder sb = new StringBuilder(c * 2);
		int i;
		int l;
		for (i = 0; i < c; i++) {
			l = b[i];
			// Masking drops sign extension. For byte 0xAB, l is -85: (l & 0xf0) >> 4 is 10, giving
			// 'a', and l & 0xf is 11, giving 'b'.
			char c0 = hexDigits[(l & 0xf0) >> 4];
			char c1 = hexDigits[l & 0xf];
			sb.append(c0);
			sb.append(c1);
		}

		return sb.toString();
	}

	/**
	 * Returns the one object written by saveObject, or null if the file is missing or reading
	 * fails.
	 */
	public static Object loadObject(File dataFile) {
		FileInputStream fis = null;
		ObjectInputStream objectIn = null;
		FileLock fLock = null;
		Object object = null;
		if (!dataFile.exists())
			return object;
		try {
			fis = new FileInputStream(dataFile);
			// A shared lock over the whole file lets several readers proceed together, while
			// saveObject's exclusive lock keeps them waiting.
			fLock = fis.getChannel().lock(0, Long.MAX_VALUE, true);
			objectIn = new ObjectInputStream(fis);
			object = objectIn.readUnshared();
		} catch (FileNotFoundException e) {
		} catch (EOFException e) {
			e.printStackTrace();
		} catch (IOException e) {
		} catch (OverlappingFileLockException e) {
		} catch (OutOfMemoryError e) {
		} catch (Exception e) {
			// Only non-IO failures, such as an unknown class, delete the file. I/O errors, a
			// truncated stream and lock conflicts leave it in place.
			dataFile.delete();
		} finally {
			// The lock is released before the streams close, since closing the stream also closes
			// the channel that owns the lock.
			if (fLock != null) {
				try {
					fLock.release();
				} catch (IOException e) {
				}
			}
			if (objectIn != null) {
				try {
					objectIn.close();
				} catch (IOException e) {
				}
			}
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}
		return object;
	}

	/**
	 * Returns false for a null object, or for any exception or out-of-memory error while writing.
	 * True means the object was written and flushed.
	 */
	public static boolean saveObject(Serializable object, File dataFile) {
		if (object == null)
			return false;
		// A creation failure is ignored here; opening the output stream below then creates the
		// file or fails on its own.
		if (!dataFile.exists()) {
			try {
				dataFile.createNewFile();
			} catch (IOException e) {
			}
		}
		boolean ret = true;
		FileOutputStream fileOut = null;
		ObjectOutputStream out = null;
		FileLock fLock = null;
		try {
			fileOut = new FileOutputStream(dataFile);
			out = new ObjectOutputStream(fileOut);
			// Exclusive whole-file lock, which keeps out readers trying to take loadObject's
			// shared lock while the object is written.
			fLock = fileOut.getChannel().lock();
			out.writeUnshared(object);
			out.flush();
			fileOut.flush();
		} catch (Exception e) {

			ret = false;
		} catch (OutOfMemoryError e) {
			ret = false;
		} finally {
			if (out != null) {
				try {
					// reset clears the stream's table of already written objects before the lock
					// is released and the streams close.
					out.reset();
				} catch (IOException e) {
				}
			}
			if (fLock != null) {
				try {
					fLock.release();
				} catch (IOException e) {
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
			if (fileOut != null) {
				try {
					fileOut.close();
				} catch (IOException e) {
				}
			}
		}
		return ret;
	}
}
