/*
 * Handles a tap on the notification-permission guide card. It notifies the adapter listener, runs
 * an adapter hook and removes the tip with cas 1. It then raises the guide's shown count, stores
 * the current time under its prefs key, and sends a show-card report with op 2 and card 4.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

import android.view.View;

import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.drarivik.ss5.report.ShowCardReport;

final class NotiPermissionGuideClickListener implements View.OnClickListener {
    private FeedAdapter3 owner;
    private FeedItemInfo item;
    private int position;

    NotiPermissionGuideClickListener(FeedAdapter3 owner, FeedItemInfo item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (owner.mAdapterListener != null) {
            owner.mAdapterListener.onItemClicked(item, position);
        }
        FeedAdapter3.access$3000(owner);
        owner.removeTipByCas(1);
        //写入显示次数
        ScreenSaverPrefs.getInstance(owner.mContext).increaseNotiPermissionGuideCount();
        //保存当前时间为上次显示时间
        ScreenSaverPrefs.getInstance(owner.mContext)
                .putLong("ss_noti_permission_guide_show_time", System.currentTimeMillis());
        new ShowCardReport().setOp((byte) 2)
                .setCard((byte) 4).send(false);
    }
}
