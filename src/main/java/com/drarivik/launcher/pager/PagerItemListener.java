package com.drarivik.launcher.pager;

import android.view.View;

/**
 * Callback for a tap on a whole pager page, together with that page's index.
 */
public interface PagerItemListener {
    /**
     * 点击选中Pager整个item
     * @param view 选中的整个ViewPager界面
     * @param index 选中的ViewPager item 的索引
     */
    public void onItemSelected(View view, int index);
}
