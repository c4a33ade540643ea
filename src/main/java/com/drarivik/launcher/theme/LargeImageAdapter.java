/*
 * Pages full-size theme preview images for ThemeLargerImageDetail. Each page is a ThemeImageView
 * whose bitmap loads asynchronously from one of three sources, chosen by the detail's mode:
 * package resources in local mode, the zip theme in DIY mode, or a network URL otherwise. The
 * detail's imageViews list holds the live pages, so URL results arriving through the one shared
 * LargeImagePairCallback can find their view by tag. destroyItem takes pages back out of that
 * list.
 */
package com.drarivik.launcher.theme;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alterel.theme.lockscreen.chargemaster.R;

final class LargeImageAdapter extends PagerAdapter {
    private ThemeLargerImageDetail detail;
    /**
     * Match-parent in both directions (-1, -1), so each page fills the pager.
     */
    private FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
    private LargeImagePairCallback loadCallback;

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        ThemeImageView imageView = new ThemeImageView(detail.getContext());
        imageView.setBackgroundResource(R.drawable.pe);
        // Added before the load starts, so the view is already in the list when a URL result is
        // matched against it.
        detail.imageViews.add(imageView);
        if (detail.localMode) {
            Integer integer = (Integer)detail.imageIds.get(position);
            ThemeDataManager.getInstance();
            ThemeDataManager.loadPackageImage(integer.intValue(), 
                    detail.mPackageName, new ThemeImagePreviewCallback(imageView), 0);
        } else if (detail.diyMode) {
            ThemeDataManager.getInstance().loadZipThemeImage(detail.mPackageName, 
                    detail.diyUrls, new ThemeImageIndexCallback(imageView), 0, position);
        } else {
            String url = (String)detail.netUrls.get(position);
            imageView.setTag(url);
            ThemeDataManager.getInstance().loadUrlImage(url, loadCallback);
        }
        imageView.setOnClickListener(detail);
        container.addView(imageView, layoutParams);
        return imageView;
    }

    public LargeImageAdapter(ThemeLargerImageDetail detail) {
        this.detail = detail;
        loadCallback = new LargeImagePairCallback(detail);
    }

    @Override
    public final int getCount() {
        return detail.imageCount;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
        if (detail.imageViews != null) {
            detail.imageViews.remove(object);
        }
    }
}
