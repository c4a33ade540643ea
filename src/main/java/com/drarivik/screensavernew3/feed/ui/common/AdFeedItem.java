/*
 * Feed list entry of type AD that carries an ad message, which stays null until a caller sets it.
 */
package com.drarivik.screensavernew3.feed.ui.common;

import com.talvelor.cover.data.KAdMessage;

/**
 * 文件描述：广告item，全局声明item主动加载成功的广告对象
 */
public final class AdFeedItem extends BaseFeedItem<Object> {
    public KAdMessage adMessage = null;

    /***
     * 获取子view的item类型
     */
    @Override
    public final ItemType getItemType() {
        return ItemType.AD;
    }
}
