package com.drarivik.launcher.widget.pulltorefreshnew;

import android.content.Context;
import android.util.AttributeSet;

/** The list used from API 9 on; it has the same behaviour. */
public class PullToRefreshListView$InternalListViewSDK9 extends PullToRefreshListView$InternalListView {
    public PullToRefreshListView$InternalListViewSDK9(PullToRefreshListView owner, Context context,
            AttributeSet attrs) {
        super(owner, context, attrs);
    }
}
