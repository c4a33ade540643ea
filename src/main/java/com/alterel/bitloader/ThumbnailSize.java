/*
 * Process-wide singleton holding the width and height, 40 by 40, that BitmapLoader appends to view
 * keys.
 */
package com.alterel.bitloader;

public final class ThumbnailSize {
	
	int width = 40;
	int height = 40;
	
	private ThumbnailSize() {
		
	}
	
	/** 单例对象 */
    private static ThumbnailSize instance = new ThumbnailSize();

    public static ThumbnailSize getInstance() {
        return instance;
    }
}
