/*
 * A CacheAbles of Theme items with a canDiy flag and a page index starting at 2; hasMore defers to
 * the inherited hasMoreData.
 */
package com.drarivik.launcher.theme;

import com.drarivik.launcher.download.CacheAbles;

public class ThemeCacheAbles extends CacheAbles<Theme> {
    private boolean canDiy;
    private int pageIndex = 2;
    
    public boolean isCanDiy() {
        return canDiy;
    }
    public void setCanDiy(boolean canDiy) {
        this.canDiy = canDiy;
    }
    
    @Override
    public boolean hasMore() {
        return hasMoreData();
    }
}
