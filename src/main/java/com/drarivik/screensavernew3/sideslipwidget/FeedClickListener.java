/*
 * Click handler for the feed card. When a message is pending, it reports the click with the
 * message count, opens the message through NotificationView.openMessage, hides the new-message
 * view and clears the pending message.
 */
package com.drarivik.screensavernew3.sideslipwidget;

import android.view.View;

import com.drarivik.screensavernew.report.ReportManager;
import com.drarivik.screensavernew.report.event.PackageStatusReport;

/**
 * 点击卡片跳转
 */
public final class FeedClickListener implements View.OnClickListener {
    private FeedView feedView;

    public FeedClickListener(FeedView fv) {
        feedView = fv;
    }

    @Override
    public final void onClick(View v) {
        // With no pending message the click does nothing, so a card without a message never
        // reports or launches.
        if (feedView.pendingMessage != null) {
            //上报
            ReportManager.getInstance().report(new PackageStatusReport((byte) 3, (byte) 2, (byte) feedView.pendingMessage.getCount()));
            //点击卡片发送PendingIntent
            NotificationView.openMessage(feedView.getContext(), feedView.pendingMessage);
            //取消新消息提醒
            if (feedView.feedView != null
                    && feedView.feedView.notificationView != null) {
                feedView.feedView.notificationView.hide();
            }
            // Clearing the field means a second click on the same message is ignored until a new
            // one is set.
            feedView.pendingMessage = null;
        }
    }
}
