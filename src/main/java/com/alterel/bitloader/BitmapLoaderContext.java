/*
 * Lazily created singleton holding a public Context that callers must set before
 * BitmapLoader.getInstance, whose constructor reads it.
 */
package com.alterel.bitloader;

import android.content.Context;

/**
 * 持有全局Context
 */
public final class BitmapLoaderContext {
	public Context mContext;
	
	private BitmapLoaderContext(){
		
	}
	
	/** 单例对象 */
    private static BitmapLoaderContext instance;

    public synchronized static BitmapLoaderContext getInstance() {
        if (null == instance) {
            instance = new BitmapLoaderContext();
        }
        return instance;
    }
}
