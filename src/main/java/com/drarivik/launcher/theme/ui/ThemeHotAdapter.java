/*
 * Adds a second view type to the three-cell row adapter. Rows whose banner is a ThemeAndBanner are
 * drawn as a full-width image, and all other rows use the parent's grid rendering. Banner images
 * load asynchronously and are applied only if the ImageView's tag still holds the requested URL.
 */
package com.drarivik.launcher.theme.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.drarivik.launcher.theme.Theme;
import com.drarivik.launcher.download.ResultCallback;
import com.drarivik.launcher.theme.ThemeAndBanner;
import com.drarivik.launcher.theme.ThemeDataManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThemeHotAdapter extends ThemeCommonAdapter {

    public ThemeHotAdapter(Context context, List<ThemeRow> list, View.OnClickListener listener) {
        super(context, list, listener);
        new ClickDebounceListener(this);
    }

    @Override
    public int getItemViewType(int position) {
        Theme theme = getItemAt(position).banner;
        // Type 1 is a banner row and 0 a grid row; this must agree with getViewTypeCount so the
        // list recycles only views of the same kind.
        return theme instanceof ThemeAndBanner ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        int type = getItemViewType(position);
        // Grid rows get the parent's holder-based view, and recycled views already have the right
        // type because getItemViewType keeps them apart.
        if (type == 0) return super.getView(position, view, viewGroup);
        if (type == 1) {
            if (view == null) {
                ImageView banner = new ImageView(viewGroup.getContext());
                banner.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The banner's height is half the screen width, so a 1080 px wide screen gives a
                // 540 px banner.
                banner.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        viewGroup.getResources().getDisplayMetrics().widthPixels / 2));
                // Banner clicks only toggle the debounce flag; no other click handling is attached
                // here.
                banner.setOnClickListener(new ClickDebounceListener(this));
                view = banner;
            }
            showBanner((ImageView) view, (ThemeAndBanner) getItemAt(position).banner);
            return view;
        }
        return null;
    }

    /** The banner row shows its first item's image. */
    private void showBanner(final ImageView banner, ThemeAndBanner theme) {
        // Only the first play item is used, and ThemeHotList admits a banner only when it has at
        // least two valid items, so index 0 exists.
        final String url = theme.getPlayItems().get(0).bannerImg;
        // The tag records the URL this view currently wants, so a late result for a view since
        // rebound to another banner is dropped.
        banner.setTag(url);
        bannerCallback = new ResultCallback<Pair<String, Bitmap>>() {
            @Override
            public void onSuccess(Pair<String, Bitmap> result) {
                if (result != null && url.equals(banner.getTag())) {
                    banner.setImageBitmap(result.second);
                }
            }

            @Override
            public void onError(Pair<String, Bitmap> result) {
            }
        };
        // Stored per ImageView so the callback outlives this method; rebinding the same view
        // replaces its previous entry.
        bannerCallbacks.put(banner, bannerCallback);
        ThemeDataManager.getInstance().loadUrlImage(url, bannerCallback);
    }

    /** The loader holds its callback weakly. */
    private ResultCallback<Pair<String, Bitmap>> bannerCallback;
    private final Map<ImageView, ResultCallback<Pair<String, Bitmap>>> bannerCallbacks = new HashMap<>();
    /**
     * A shared debounce flag that a click clears and that is restored one second later.
     */
    boolean clickEnabled = true;
}
