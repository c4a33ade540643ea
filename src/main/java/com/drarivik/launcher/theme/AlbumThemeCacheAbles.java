/*
 * Holds a CacheAbles of Theme items for one album, plus the album's name and URL; hasMore simply
 * defers to the inherited hasMoreData.
 */
package com.drarivik.launcher.theme;

import com.drarivik.launcher.download.CacheAbles;

public class AlbumThemeCacheAbles extends CacheAbles<Theme>{
    public String mAlbumName;
    public String mAlbumUrl;
    
    public void setAlbumName(String name) {
        mAlbumName = name;
    }
    
    public void setAlbumUrl(String url) {
        mAlbumUrl = url;
    }
    
    @Override
    public boolean hasMore() {
        return hasMoreData();
    }
}
