/*
 * Builds a NativeAdManager for one position id and relays its results to an AdLoaderListener. It
 * registers a MoPub loader under mp and two Orion loaders under cm and cm_yh. Callers assign
 * listener after construction, and NativeAdManagerListener reads it through getListener on each
 * event.
 */
package com.cmcm.nativewrap;

import android.content.Context;

import com.alterel.AppInitializer;
import com.alterel.screensave.newscreensaver.NativeAdBaseContextWrapper;
import com.cmcm.adsdk.AdConfig;
import com.cmcm.adsdk.AdConfig2;
import com.cmcm.adsdk.nativead.NativeAdManager;

public final class NativeAdLoader {

	public AdLoaderListener listener;

	public AdConfig2 adConfig;

	public NativeAdManager mNativeAdManager;

	public Context mContext;

	private String mPosid;

	public NativeAdLoader(String posid) {
        mContext = new NativeAdBaseContextWrapper(AppInitializer.getContext());
		mPosid = posid;
		// A static default is set before the manager is built.
		AdConfig.setDefaultAdType("fb");

		mNativeAdManager = new NativeAdManager(mContext, mPosid);
		mNativeAdManager.addHook("mp", new MopubAdLoader(mPosid));
		mNativeAdManager.addHook("cm", new OrionAdLoader(mPosid, "cm"));
		mNativeAdManager.addHook("cm_yh", new OrionAdLoader(mPosid, "cm_yh"));
		mNativeAdManager.setOpenPriority(false);
		mNativeAdManager.setNativeAdListener(new NativeAdManagerListener(this));
	}

	AdLoaderListener getListener() {
		// Synchronizes on mContext, the wrapper created in the constructor.
		synchronized (mContext) {
			return listener;
		}
	}

}
