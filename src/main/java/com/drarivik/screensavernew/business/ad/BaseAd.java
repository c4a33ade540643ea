/*
 * Base for preloaded ads: holds the AdData and an index that stays -1 until assigned. Expiry
 * follows the data's validity, and an ad without data counts as not expired.
 */
package com.drarivik.screensavernew.business.ad;

import com.drarivik.screensavernew.business.AdData;

public abstract class BaseAd {
	
	/** 广告数据对象 */
	public AdData ad;
	
	/** 广告索引 */
	public int adIndex = -1;
	
	/**
	 * 判断是否已过期
	 * @return 是否已过期
	 */
	public boolean isExpired() {
		boolean result = false;
		
		if (ad != null) {
			result = !ad.isValid();
		}
		
		return result;
	}
}
