/*
 * Loads the kinfoc native library once when the class is initialised, skipping it on x86, and
 * declares the native methods that build report packets. nativeLoaded tells callers whether those
 * methods may be invoked.
 */
package com.cmcm.common.kinfoc;

import com.alterel.util.DeviceUtils;

public class KInfocClientNative {
	
	public PublicDataProvider publicDataProvider;

	/**
	 * Stays false on x86 or when loading throws; package-private so KInfocClient can check it.
	 */
	static boolean nativeLoaded = false;

	static {
		if(!DeviceUtils.isX86()){
			try {
				System.loadLibrary("kinfoc");
				nativeLoaded = true;
			} catch (Throwable e) {
				nativeLoaded = false;
				e.printStackTrace();

			}
		}
	}
	/**
	 * 返回头部和publicData的大小
	 */
	native int getHeadAndPublicDataSize(String key);
	
	native int setPublicInfo(int type, String publicName, String spath);
	
	native byte[] getOneData(String key, String publicData);

	native byte[] getData(String key, String value, String publicData);
	
	native byte[] getAllData(byte[] metaBuf, int metaLen, String publicData);
}
