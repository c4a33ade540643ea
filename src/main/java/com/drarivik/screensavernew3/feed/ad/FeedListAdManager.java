package com.drarivik.screensavernew3.feed.ad;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.drarivik.screensavernew3.feed.ui.common.AdHolder;
import com.talvelor.cover.data.KAdMessage;

/**
 * 针对商业化feed区广告的列表管理类
 */
public interface FeedListAdManager {
    /**
     * 创建预置广告卡片ViewHolder
     */
    AdHolder createViewHolder(ViewGroup viewGroup, int viewType);

    /**
     * 绑定数据到viewHolder上
     */
    void bindViewHolder(RecyclerView.ViewHolder viewHolder, KAdMessage message);
}
