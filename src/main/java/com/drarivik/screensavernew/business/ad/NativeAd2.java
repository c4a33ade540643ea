/*
 * Extends BaseAd with display bookkeeping and a list of AdImage entries whose load states and
 * cache presence decide whether the ad can be shown. getAdKey gives identical ads the same MD5
 * key, and isExpired lets a manual flag override data validity. Each of the three readiness checks
 * scans the image list: areImagesCached asks ImageCacheManager, while isAllReady and isAllSettled
 * only read loadState values.
 */
package com.drarivik.screensavernew.business.ad;

import com.alterel.bitmapcache.ImageCacheManager;
import com.drarivik.screensavernew.business.AdCache;
import com.drarivik.screensavernew.business.AdData;
import com.talvelor.util.Md5Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 广告预加载数据，包含广告数据和包含关于该广告图片相关信息
 * 
 */
public class NativeAd2 extends BaseAd {

    /** 最近一次显示时间 */
    public long lastShownTime = 0;
    /** 该广告相关的图片集合 */
    protected List<AdImage> items = new ArrayList<AdImage>();

    /** 是否强制过期 */
    public boolean forceExpired = false;
    /** 是否要求所有图片已缓存 */
    private boolean needAllCached = true;

    /** 已显示次数 */
    public int playCount = 0;
    /** 是否已被点击过 */
    public boolean mIsClicked = false;
    public boolean isPlaying = false;
    
    /** 监听者 */
    public AdCache listener = null;
    
    public final void setListener(AdCache listener) {
    	// A null argument is ignored, so this setter cannot clear an existing listener.
    	if (listener != null) {
    		this.listener = listener;
    	}
    }
    
    /**
     * 此广告的标识Key，通过title，cover，icon三个字段计算MD5，所以相同的广告的key是相同的
     */
    public final String getAdKey() {
        // Without AdData the key is the empty string; otherwise Java concatenation turns any null
        // field into the text null before hashing, so title, cover and icon together decide the
        // key.
        String key = "";
        if (ad != null) {
            AdData data = ad;
            String title = data.getTitle();
            String url1 = data.getCoverUrl();
            String url2 = data.getIconUrl();
            key = Md5Utils.md5(title + url1 + url2);
        }
        return key;
    }

    @Override
    public boolean isExpired() {
        boolean result = false;
        
        // forceExpired wins over the data check, so a flagged ad is expired even when its AdData
        // is absent or still valid.
        if (forceExpired) {
            result = true;
        } else {
            result = super.isExpired();
        }
        
        return result;
    }

    public final boolean areImagesCached() {
        boolean allSuccessed = true;
        Iterator<AdImage> it = this.items.iterator();
        while (it.hasNext()) {
            AdImage item = it.next();
            // Stops at the first image whose key is missing from the cache; an empty list leaves
            // the result true.
            if (ImageCacheManager.getInstance().isCached(item.imageKey) == false) {
                allSuccessed = false;
                break;
            }
        }
        // needAllCached starts true, so the cache result is returned; if it were false the method
        // would return true whatever the cache holds.
        if (this.needAllCached) {
            return allSuccessed;
        } else {
            return true;
        }
    }
    
    public final List<AdImage> getItems() {
        return items;
    }
    
    public final boolean isAllReady() {
    	boolean result = true;
    	
        if (items != null) {
            boolean all = true;
            for (AdImage item : items) {
            	if (all) {
	                int state = item.loadState;
	                // Load states 1, 2 and 3 all count as ready; the first other state sets all to
	                // false and the next pass breaks out. An empty list yields true.
	                all = (state == 1) 
	                		|| (state == 2)
	                		|| (state == 3);
            	} else {
            		break;
            	}
            }
            result = all;
        }
        
        return result;
    }
    
    public final boolean isAllSettled() {
        if (items != null) {
            Iterator<AdImage> it = items.iterator();
            while (it.hasNext()) {
            	AdImage item = it.next();
            	int state = item.loadState;
            	// Stricter than isAllReady: state 2 counts as ready there but not as settled here,
            	// so an image in state 2 makes this return false.
            	if ((state != 1)
        				&& (state != 3)) {
            		return false;
            	} 
            }
            return true;
        }
        return true;
    }

}
