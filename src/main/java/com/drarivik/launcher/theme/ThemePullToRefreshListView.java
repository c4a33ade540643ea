/*
 * Pull-to-refresh and load-more list whose inner ListView is chosen by API level. createListView
 * returns ThemePullToRefreshListViewSDK9 on API 9 and above, and
 * ThemePullToRefreshInternalListView below that, giving each one this outer view.
 */
package com.drarivik.launcher.theme;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.drarivik.launcher.widget.pulltorefreshnew.PullToRefreshAndLoadMoreListView;

public class ThemePullToRefreshListView extends PullToRefreshAndLoadMoreListView {

    public ThemePullToRefreshListView(Context context) {
        // Delegates with no attributes.
        super(context, null);
    }

    public ThemePullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    protected final ListView createListView(Context context, AttributeSet attrs) {
        if (Build.VERSION.SDK_INT >= 9) {
            return new ThemePullToRefreshListViewSDK9(this, context, attrs);
        } else {
            return new ThemePullToRefreshInternalListView(this, context, attrs);
        }
    }

    /**
     * Returns its argument unchanged.
     */
    public static boolean passThrough(boolean value) {
        return value;
    }
}
