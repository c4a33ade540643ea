/*
 * Defines the type codes and item record for a CacheAbles of PlayItemInfo entries; each entry
 * holds an id, a banner image, one of the *_TYPE codes as a string, and an untyped payload object.
 */
package com.drarivik.launcher.theme;

import com.drarivik.launcher.download.CacheAbles;

import java.io.Serializable;

public class CyclePlayCacheAbles extends CacheAbles<CyclePlayCacheAbles.PlayItemInfo> {
    public static final String NONE_TYPE = "0";
    public static final String THEME_TYPE = "1";
    public static final String WALL_PAPER_TYPE = "2";
    public static final String GP_DOWNLOAD_TYPE = "3";
    public static final String THEME_ALBUM_TYPE = "4";
    
    public static class PlayItemInfo implements Serializable {
        public String id;
        public String bannerImg; 
        public String type;// 取值见上方 *_TYPE 常量

        public Object object;
          public PlayItemInfo() {
              
          }
    }

}
