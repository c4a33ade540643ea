/*
 * Handles taps on the notification header. Each tap leads to one of four outcomes: prompting for
 * notification access, opening a message, expanding the list, or hiding an empty header. Every
 * branch except the expand-with-no-listener case reports a package status event.
 */
package com.drarivik.screensavernew3;

import android.os.Message;
import android.view.View;

import com.drarivik.notificationlib.notificationhelper.NotificationAccessUtils;
import com.drarivik.screensavernew.report.ReportManager;
import com.drarivik.screensavernew.report.event.PackageStatusReport;
import com.drarivik.screensavernew3.sideslipwidget.NotificationView;
import com.drarivik.screensavershared.dependence.DependenceHolder;

final class NotificationClickListener implements View.OnClickListener {
    private FeedHeaderHelper host;
    
    NotificationClickListener(FeedHeaderHelper host) {
        this.host = host;
    }
    
    @Override
    public final void onClick(View view) {
        // Without notification access, handler message 4 is sent to hide the view; removing any
        // queued copy first leaves exactly one pending.
        if (!NotificationAccessUtils.isNotificationEnabled(DependenceHolder.instance.getContext())) {
            ReportManager.getInstance().report(new PackageStatusReport((byte) 4, (byte) 9, (byte) 0));
            Message msg = new Message();
            msg.what = 4;
            host.mHandler.removeMessages(msg.what);
            host.mHandler.sendMessage(msg);
            return;
        }
        
        if (host.messages != null && host.messages.size() > 0) {
            ReportManager.getInstance().report(new PackageStatusReport((byte) 1, (byte) 2, (byte) host.messages.size()));
            
            // A single message, or a header still flagged as holding a pending message, opens the
            // first message directly. Otherwise the owner is asked to expand, and nothing happens
            // if no listener is set.
            if (host.messages.size() == 1 || host.hasPendingMessage) {
                NotificationView.openMessage(host.mContext, host.messages.get(0));
            } else if (host.listener != null) {
                host.listener.onExpandRequested();
            }
        } else {
            host.hideNotificationIfNeeded();
            ReportManager.getInstance().report(new PackageStatusReport((byte) 5, (byte) 9, (byte) 0));
        }
    }
}
