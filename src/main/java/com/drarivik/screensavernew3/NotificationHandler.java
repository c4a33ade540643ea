/*
 * Dispatches notification header actions by message code on the looper of the thread that created
 * the handler. Code 1 dims the view and, through a fade listener, shows a count. Code 2 rebinds
 * the first message. Code 3 refreshes the single message or the count while the view is showing
 * and access is granted. Code 4 hides the view. Code 5 shows the view in a footer state stamped
 * with the current time and sets the host's hide flag.
 */
package com.drarivik.screensavernew3;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.notificationlib.notificationhelper.NotificationAccessUtils;
import com.drarivik.screensavernew3.sideslipwidget.NotificationView;
import com.drarivik.screensavershared.dependence.DependenceHolder;

import java.util.Date;

final class NotificationHandler extends Handler {
    private FeedHeaderHelper host;
    
    NotificationHandler(FeedHeaderHelper host) {
        this.host = host;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Message 1 carries its count under "size" and its time under "time" in the data
                // bundle. Clearing the pending flag means later taps with several messages expand
                // the list instead of opening the first message.
                host.hasPendingMessage = false;
                int size = msg.getData().getInt("size");
                long time = msg.getData().getLong("time");
                
                AlphaAnimation anim = new AlphaAnimation(1f, 0.3f);
                anim.setDuration(500);
                anim.setFillAfter(true);
                anim.setAnimationListener(new FadeInAnimationListener(host, time, size));
                host.notificationView.startAnimation(anim);
                break;
            case 3:
                if (host.notificationView.isShowing() && NotificationAccessUtils.isNotificationEnabled(DependenceHolder.instance.getContext())) {
                    // Exactly one message is bound in full; two or more show the first message's
                    // time with the total count; an empty list leaves the view unchanged.
                    if (host.messages.size() == 1) {
                        host.notificationView.bindMessage(host.messages.get(0), false);
                    } else if (host.messages.size() > 0) {
                        host.notificationView.showCount(host.messages.get(0).getTime(), host.messages.size());
                    }
                }
                break;
            case 4:
                host.notificationView.hide();
                break;
            case 2:
                // The size check is needed because get(0) on an empty list would throw.
                if (host.messages.size() != 0) {
                    host.notificationView.bindMessage(host.messages.get(0), false);
                }
                break;
            case 5:
                if (!host.notificationView.isShowing()) {
                    host.notificationView.show();
                }
                
                long validTime = System.currentTimeMillis();
                NotificationView view = host.notificationView;
                view.footerText.setVisibility(View.GONE);
                view.timeText.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 3f);
                // Gives the footer layout wrap-content size with a layout weight of 3 inside its
                // linear parent.
                view.footerLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 3f));
                view.footerIcon.setImageResource(R.drawable.qj);
                view.footerTitle.setText(view.mContext.getString(R.string.bb));
                Date date = new Date(validTime);
                String formattedTime = view.dateFormat.format(date);
                // The time shown is the moment this message was handled, formatted with the view's
                // own date format.
                view.timeText.setText(formattedTime);
                host.needsHide = true;
                break;
            default:
                break;
        }
    }
}
