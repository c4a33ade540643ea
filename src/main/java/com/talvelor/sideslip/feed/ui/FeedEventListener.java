/*
 * Callbacks for scroll state, refresh start and refresh completion with a count.
 */
package com.talvelor.sideslip.feed.ui;

/**
 * Adapter拓展事件监听器
 */
public interface FeedEventListener {
   void onScrollStateChanged(int state);

   void onRefreshStart();

   void onRefreshComplete(int count);
}
