/*
 * On a click while the lottery container is visible, it records in prefs that the entrance was
 * clicked and stops the lottery entrance. Clicks while the container is hidden are ignored.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

import android.os.Message;
import android.view.View;

final class LotteryClickListener implements View.OnClickListener {
    private FeedHeaderHolder    header;

    LotteryClickListener(FeedHeaderHolder headerHolder) {
        this.header = headerHolder;
    }

    @Override
    public final void onClick(View v) {
        if (header.lotteryContainer.getVisibility() != View.VISIBLE) {
            return;
        }
        header.prefs.putBoolean("lottery_entrance_clicked", true);
        header.stopLotteryEntrance();
        Message message = Message.obtain();
        message.what = 5;
        message.arg1 = 1;
        message.arg2 = header.lotteryState;
    }
}
