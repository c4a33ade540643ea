package com.drarivik.screensavernew.business.ad;

/**
 * 广告图片辅助类
 * 
 */
public final class AdImage {

    /** 图片缓存的key */
    public String imageKey = null;
    /** 大小 */
    public int imageSize = 0;
    /** 加载状态 */
    public int loadState = 0;
}
