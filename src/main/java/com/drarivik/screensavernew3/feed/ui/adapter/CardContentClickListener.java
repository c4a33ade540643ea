/*
 * Handles a tap on a notification card. It notifies the adapter listener, closes the screen saver,
 * dispatches a launcher event, cancels the source notification and opens the app. It prefers the
 * PendingIntent saved with the notification and falls back to the package's launch intent. Card,
 * position and item are fixed when the listener is built.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;

import com.cmcm.locker.sdk.notificationhelper.impl.util.ActivityHelper;
import com.cmcm.locker.sdk.notificationhelper.impl.util.AppLauncher;
import com.drarivik.screensavernew4.ScreenSaver4Activity;
import com.drarivik.screensavershared.base.launcher.SS5Launcher;
import com.drarivik.screensavershared.dependence.DependenceHolder;

final class CardContentClickListener implements View.OnClickListener {
    private FeedAdapter3 owner;
    private HeaderState card;
    private int position;
    private FeedItemInfo item;

    CardContentClickListener(FeedAdapter3 owner, HeaderState card, int position, FeedItemInfo item) {
        this.owner = owner;
        this.card = card;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        //先看收到通知的时候有没有存intent
        if (card.pendingIntent != null) {
            try {
                if (owner.mAdapterListener != null) {
                    owner.mAdapterListener.onItemClicked(card, position);
                }

                // In both branches, the charge screen is closed and the launcher event sent before the app
                // is opened.
                ScreenSaver4Activity.finishScreenSaver(5);
                SS5Launcher.getInstance().dispatchEvent(1, null);

                // send throws CanceledException if the intent was cancelled; the catch only prints
                // it, so the notification cancel after send is skipped, while the screen saver is
                // already closed.
                card.pendingIntent.send();
                DependenceHolder.instance.cancelNotification(item.notification);
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        } else {
            //点击跳转
            Intent launchIntent = AppLauncher.getLaunchIntent(owner.mContext, card.pkg);
            // Without a launch intent for the package the tap does nothing: no listener call, no
            // close, no cancel.
            if (launchIntent != null) {
                if (owner.mAdapterListener != null) {
                    owner.mAdapterListener.onItemClicked(card, position);
                }
                ScreenSaver4Activity.finishScreenSaver(5);
                SS5Launcher.getInstance().dispatchEvent(1, null);

                DependenceHolder.instance.cancelNotification(item.notification);
                // Starting an activity from a context that is not an activity requires
                // FLAG_ACTIVITY_NEW_TASK, so any context held by the adapter works here.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityHelper.startActivitySafely(owner.mContext, launchIntent);
            }
        }
    }
}
