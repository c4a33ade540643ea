/*
 * Scrolls the header's RecyclerView back to its first item on click, jumping part of the way first
 * when the list is far down.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

final class ScrollToTopClickListener implements View.OnClickListener {
    private FeedHeaderHolder    header;

    ScrollToTopClickListener(FeedHeaderHolder headerHolder) {
        this.header = headerHolder;
    }

    @Override
    public final void onClick(View v) {
        if (header.recyclerView != null) {  // 安全判断
            RecyclerView.LayoutManager layoutManager = header.recyclerView.getLayoutManager();
            int lastVisiblePos = 0;
            // Other layout managers leave lastVisiblePos at 0, so only the smooth scroll runs.
            if (layoutManager instanceof LinearLayoutManager) {
                lastVisiblePos = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            Log.d("FeedHeaderHolder", "RecyclerView lastVisiblePos: " + lastVisiblePos);

            //如果已经滚过了8个ITEM，快速回滚到最上面
            if (lastVisiblePos >= 8) {
                // For example, with last visible position 40 the list jumps straight to 8 and then
                // smooth-scrolls the remaining eight rows.
                header.recyclerView.scrollToPosition(8);
            }
            header.recyclerView.smoothScrollToPosition(0);
        }
    }
}
