/*
 * Caches one wallpaper tab's list of NetWallpaper, keyed by category id or type id. The cache
 * expires four hours after it was stored and reports whether more items remain to fetch. total is
 * transient, so after deserialization it is 0 and hasMore returns false until setTotal is called
 * again.
 */
package com.drarivik.launcher.wallpaper;

import com.drarivik.launcher.download.CacheAbles;

import java.util.concurrent.TimeUnit;

/**
 * 壁纸列表的缓存。
 * 
 */
public class WallpaperCacheAbles extends CacheAbles<NetWallpaper> {

	private static final long serialVersionUID = 5727923017543214633L;
	/**
	 * 普通tab前缀
	 */
	public static final String WALLPAPER = "wallpaper_";
	/**
	 * 分类tab前缀
	 */
	public static final String WALLPAPER_CATEGORY = "wallpaper_category_";

	private transient int total;
	/**
	 * 普通tab的typeId
	 */
	private long typeId = -1;
	/**
	 * 分类tab的categoryid
	 */
	private long categoryId = -1;
	private boolean isCategory = false;

	private static final long cacheTimeout = TimeUnit.HOURS.toMillis(4);

	public int getTotal() {
		return total;
	}

	@Override
	public void setTotal(int total) {
		this.total = total;
	}

	public void setTypeId(long typeId) {
		this.typeId = typeId;
	}

	public void setCategoryId(long categoryId) {
		isCategory = true;
		this.categoryId = categoryId;
	}

	/**
	 * Category takes precedence whenever it is not -1: categoryId 7 gives "wallpaper_category_7".
	 * Otherwise typeId 3 gives "wallpaper_3".
	 */
	public String getKey() {
		return (categoryId != -1 ? WALLPAPER_CATEGORY + categoryId
				: WALLPAPER + typeId);
	}

	@Override
	public boolean isTimeout() {
		return (System.currentTimeMillis() - getCachedTime() > cacheTimeout);
	}

	@Override
	public boolean hasMore() {
		// For example, 20 cached items against a total of 45 gives true; null data gives false.
		return getData() != null && getData().size() < getTotal();
	}

}
