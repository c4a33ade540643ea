/*
 * Supplies the pages of a MePager's ViewPager: a LocalWallpaperListLayout at position 0 and, for
 * some startFrom values, a ThemeMineList at position 1. Each page view is built on first request
 * from the pager's activity and kept in a cache keyed by position. Scrolling away and back then
 * reuses the same instance. The page count depends only on the pager's startFrom value at the
 * moment getCount is called.
 */
package com.drarivik.launcher.pager;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drarivik.launcher.theme.ThemeMineList;
import com.drarivik.launcher.wallpaper.mine.LocalWallpaperListLayout;

final class MePagerAdapter extends PagerAdapter {

    /**
     * 壁纸布局
     */
    private static final int WALLPAPER_PAGER = 0;

    /**
     * 主题布局
     */
    private static final int THEME_PAGER = 1;

    /**
     * 来源Pager
     */
    private MePager pager;
    
    /**
     * ViewPager内容布局参数
     */
    private LinearLayout.LayoutParams pageParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * SparseArray的缓存储存
     */
    SparseArray<View> viewCache = new SparseArray<View>();

    private MePagerAdapter(MePager pager) {
        this.pager = pager;
    }

    MePagerAdapter(MePager pager, byte unused) {
        this(pager);
    }

    @Override
    public final int getCount() {
        // 来源为 1 或 4 时同时显示主题页
        return (pager.startFrom == 1
                || pager.startFrom == 4)
                       ? 2
                       : 1;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View newView = viewCache.get(position);
        if (newView == null) {
            switch (position) {
                case WALLPAPER_PAGER : {
                    newView = new LocalWallpaperListLayout(pager.activity);
                    break;
                }
                case THEME_PAGER : {
                    newView = new ThemeMineList(pager.activity, pager.activity);
                    break;
                }
                default :
                    break;
            }

            // The cache is never cleared, so each position keeps its first view for the adapter's
            // whole lifetime.
            viewCache.put(position, newView);
        }

        container.addView(newView, pageParams);
        return newView;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view and leaves its cache entry in place; because the view no longer
        // has a parent, a later instantiateItem can add the same instance back.
        container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return (view == object) ? true : false;
    }

}
