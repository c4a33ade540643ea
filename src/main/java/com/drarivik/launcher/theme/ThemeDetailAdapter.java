/*
 * Pages theme preview images for ThemeDetail. Each page is a new ImageView added to the detail's
 * imageViews list and then filled asynchronously. A local theme loads from its zip directory or
 * from package resource ids. Any other status downloads from previewUrls through one shared
 * ThemeImageCallback. destroyItem removes a page from both the container and the list.
 */
package com.drarivik.launcher.theme;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alterel.theme.lockscreen.chargemaster.R;

final class ThemeDetailAdapter extends PagerAdapter {
    final ThemeDetail detail;
    private FrameLayout.LayoutParams layoutParams;
    private ThemeImageCallback loadCallback;

    public ThemeDetailAdapter(ThemeDetail view) {
        layoutParams = new FrameLayout.LayoutParams(-1, -1);
        detail = view;
        loadCallback = new ThemeImageCallback(view);
    }

    @Override
    public final int getCount() {
        return detail.imageCount;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        // A single preview is centred whole, with the colour as its image. Several previews are
        // stretched to fill the page over the colour background.
        if (detail.imageCount == 1) {
            imageView.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
            imageView.setImageResource(R.color.n2);
        } else {
            imageView.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
            imageView.setBackgroundResource(R.color.n2);
        }
        detail.imageViews.add(imageView);
        // Local pages get a ThemeImageLoadCallback bound to this view and position, so the bitmap
        // goes straight to this page and position 1 also starts the blur.
        if (detail.status == ThemeDetail.ThemeStatus.LOCAL_THEME) {
            ThemeImageLoadCallback callback =
                    new ThemeImageLoadCallback(this, imageView, position);
            if ((detail.theme instanceof ZipTheme)) {
                ThemeDataManager.getInstance().loadZipThemeImage(detail.theme.getPackageName(),
                        (ZipTheme)detail.theme, callback, 1, position);
            } else if (detail.previewImageIds != null && detail.theme != null) {
                Integer imageId = (Integer) detail.previewImageIds.get(position);
                ThemeDataManager.getInstance();
                ThemeDataManager.loadPackageImage(imageId.intValue(), 
                        detail.theme.getPackageName(), callback, 2);
            }
        } else if (detail.previewUrls != null) {
            String url = (String) detail.previewUrls.get(position);
            // URL pages share one callback, so the view carries its url and position in a UrlTag
            // instead.
            UrlTag urlTag = new UrlTag();
            urlTag.url = url;
            urlTag.position = position;
            imageView.setTag(urlTag);
            ThemeDataManager.getInstance().loadUrlImage(url, loadCallback);
        }
        imageView.setOnClickListener(detail);
        container.addView(imageView, layoutParams);
        return imageView;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
        detail.imageViews.remove(object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
