/*
 * Receives MoPub results for one MopubAdLoader and writes them into that loader's state. A loaded
 * response is wrapped as a MopubNativeAd and set as currentAd. It is cached only if no cached ad
 * has the same title, and the loader is told the load succeeded either way. A failure or a null
 * response is reported as failed under the key mp.
 */
package com.cmcm.nativewrap;

import com.alterel.mopubad.MopubNativeListener;
import com.cmcm.adsdk.nativead.CMNativeAd;
import com.cmcm.ads.api.NativeAd2;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.NativeResponse;

final class MopubListener implements MopubNativeListener {

	private MopubAdLoader loader;

	MopubListener(MopubAdLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onNativeFail(NativeErrorCode errorCode) {
		loader.notifyAdFailed("mp", errorCode.toString());
	}

	@Override
	public void onNativeLoad(NativeResponse response) {
		if (response != null) {
			this.loader.currentAd = new MopubNativeAd(response,
					this.loader.posId, this.loader.placementId);
			// 如果广告缓存不存在相同广告，则add；
			String localTitle = loader.currentAd.getAdTitle();
			// Duplicates are judged by title alone, so of two different ads with equal titles only
			// the first stays cached.
			boolean hasSameAd = false;
			// The check and the add share the adCache lock with getAd and getAdList.
			synchronized (this.loader.adCache) {
				for (NativeAd2 nativeAd : this.loader.adCache) {
					String title = nativeAd.getAdTitle();
					if (title.equals(localTitle)) {
						hasSameAd = true;
						break;
					}
				}
				if (!hasSameAd) {
					this.loader.adCache.add(this.loader.currentAd);
				}
			}
			this.loader.notifyAdLoaded("mp");
		} else {
			this.loader.notifyAdFailed("mp", null);
		}

	}

	@Override
	public void onNativeClick() {
		// In this listener currentAd is only set to a MopubNativeAd, which extends CMNativeAd.
		if (this.loader.currentAd != null) {
			((CMNativeAd) this.loader.currentAd).recordClick();
		}

	}
}
