/*
 * Package-visible settings read by BitmapLoader's constructor to size its thread pool and its
 * memory cache.
 */
package com.alterel.bitloader;

public final class LoaderConfig {
	
	/** 装载图片的线程数 */
	int threadCount;
	/** 内存缓存的空间大小 */
	int memoryCacheSize;
}
