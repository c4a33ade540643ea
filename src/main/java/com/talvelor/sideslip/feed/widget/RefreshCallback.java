/*
 * One-method callback, onPullRefresh, for code that reacts to a pull refresh.
 */
package com.talvelor.sideslip.feed.widget;

public interface RefreshCallback {
    void onPullRefresh();
}
