/*
 * Builds and tears down the wallpaper detail pages for a ViewPager, one for each entry of
 * detail.wallpapers. instantiateItem inflates a page, header and footer, wires their views and
 * clicks through bindViews, and registers the controller in detail.controllers. It then starts the
 * thumbnail, full-image and related-theme loads. destroyItem undoes the registration, drops the
 * page's callbacks and cancels its progress updates, so late results find the controller gone.
 */
package com.drarivik.launcher.wallpaper;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.launcher.MainHandler;
import com.drarivik.launcher.download.BaseDataManager.RequestType;
import com.drarivik.launcher.theme.ThemeDataManager;
import com.drarivik.launcher.theme.ThemePullToRefreshListView;
import com.drarivik.launcher.theme.ThemeRelativeAdapter;
import com.drarivik.launcher.wallpaper.mine.LocalWallpaper;
import com.drarivik.launcher.wallpaper.mine.LocalWallpaperManager;
import com.drarivik.launcher.widget.pulltorefreshnew.PullToRefreshBase;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the wallpaper detail per wallpaper: the image with its download progress, the
 * preview/set/delete actions and the list of related themes. Each page is bound to a
 * WallpaperDetailController, which is also the page object.
 */
final class PreviewPagerAdapter extends PagerAdapter {
    /**
     * Shared by every page: its wallpapers list sets the page count, and its controllers list
     * tracks the live pages.
     */
    private final WallpaperDetail detail;
    /** The loaders hold their callbacks weakly, so the pages keep them. */
    private final List<Object> requests = new ArrayList<Object>();

    PreviewPagerAdapter(WallpaperDetail detail, byte unused) {
        this.detail = detail;
    }

    @Override
    public int getCount() {
        return detail.wallpapers == null ? 0 : detail.wallpapers.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The controller is the page object, so a view belongs to it exactly when it is that
        // controller's root layout.
        return view == ((WallpaperDetailController) object).rootLayout;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as changed, so notifyDataSetChanged makes the ViewPager destroy and
        // recreate all pages instead of keeping stale ones.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        final WallpaperDetailController c = new WallpaperDetailController(detail);
        c.position = position;
        c.wallpaper = detail.wallpapers.get(position);
        c.rootLayout = (ViewGroup) inflater.inflate(R.layout.launcher_wallpaper_page, container, false);
        View header = inflater.inflate(R.layout.launcher_wallpaper_page_header, null);
        View footer = inflater.inflate(R.layout.fm, null);
        bindViews(c, header, footer);

        // The image fills the page; the related themes are below it.
        ViewGroup.LayoutParams frame = header.findViewById(R.id.launcher_preview_frame).getLayoutParams();
        // Uses the screen height in pixels, for example 1920 on a 1080x1920 screen, so the related
        // list appears only after scrolling.
        frame.height = container.getResources().getDisplayMetrics().heightPixels;
        // Pull-to-refresh is switched off, while load-more at the end of the list stays on through
        // the footer and RefreshListener.
        c.relatedList.setMode(PullToRefreshBase.Mode.DISABLED);
        ((ListView) c.relatedList.refreshableView).addHeaderView(header);
        c.relatedList.setLoadMoreView(footer);
        c.relatedList.setCanLoadMore(true);
        c.relatedList.loadMoreHandler = new RefreshListener(c);
        // The adapter is given the controller's own themes list, so each page keeps its related
        // themes separate.
        c.relatedAdapter = new ThemeRelativeAdapter(container.getContext(), c.themes, c);
        c.relatedList.setAdapter(c.relatedAdapter);

        // Delete is offered for saved wallpapers only.
        ((View) c.actionIcon.getParent()).setVisibility(detail.fromLive ? View.VISIBLE : View.GONE);
        WallpaperDetailController.showPreviewControls(c, true);

        // updateButtons looks up the current page's controller, so this one is listed first.
        detail.controllers.add(c);
        // A thumbnail the wallpaper already holds is shown at once in both image views; otherwise
        // an online, non-saved wallpaper with a thumbnail URL fetches it for the detail's shared
        // listener.
        Bitmap thumb = c.wallpaper.getThumbBitmap();
        if (thumb != null) {
            c.previewImage.setThumbBitmap(thumb);
            c.fullImage.setThumbBitmap(thumb);
        } else if (c.wallpaper instanceof NetWallpaper && !(c.wallpaper instanceof LocalWallpaper)
                && !TextUtils.isEmpty(((NetWallpaper) c.wallpaper).getThumbUrl())) {
            DetailHolder.getInstance().loadBitmap(((NetWallpaper) c.wallpaper).getThumbUrl(),
                    detail.thumbnailListener);
        }
        // A saved wallpaper without its big bitmap is decoded from file. Any other wallpaper first
        // tries tryApplyPreview, and when that returns false the progress is reset to 0 and a
        // download is requested with keys for all wallpapers.
        if (c.wallpaper instanceof LocalWallpaper && c.wallpaper.getBigBitmap() == null) {
            loadLocal(c);
        } else if (!WallpaperDetail.tryApplyPreview(detail, c)) {
            c.setProgress(0);
            WallpaperDetail.postWallpaperList(detail, position, requestKeys());
        }
        detail.updateButtons(c);
        // Related themes are requested only for online wallpapers, and loadRelated returns at once
        // for any other kind.
        loadRelated(c);

        container.addView(c.rootLayout);
        return c;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        WallpaperDetailController c = (WallpaperDetailController) object;
        container.removeView(c.rootLayout);
        detail.controllers.remove(c);
        // Walking backwards keeps the indexes valid while removing entries, and afterwards nothing
        // here refers to the page's callbacks.
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (((Pair<?, ?>) requests.get(i)).first == c) {
                requests.remove(i);
            }
        }
        // Removing the updater stops queued progress updates for a page that no longer exists.
        if (detail.handler != null) {
            detail.handler.removeCallbacks(c.progressUpdater);
        }
    }

    private void bindViews(WallpaperDetailController c, View header, View footer) {
        View root = c.rootLayout;
        c.fullImage = (WallpaperImageView) root.findViewById(R.id.a1v);
        c.relatedList = (ThemePullToRefreshListView) root.findViewById(R.id.launcher_related_list);
        c.offlineView = root.findViewById(R.id.eb);
        c.errorText = (TextView) root.findViewById(R.id.launcher_error_text);
        c.reloadText = (TextView) root.findViewById(R.id.a1y);

        c.previewImage = (WallpaperImageView) header.findViewById(R.id.launcher_preview_image);
        c.downloadContainer = header.findViewById(R.id.launcher_download);
        c.progressContainer = header.findViewById(R.id.launcher_progress);
        c.downloadProgress = (ProgressBar) header.findViewById(R.id.launcher_download_progress);
        c.bufferProgress = (ProgressBar) header.findViewById(R.id.launcher_buffer_progress);
        c.percentText = (TextView) header.findViewById(R.id.launcher_percent);
        c.percentLabel = (TextView) header.findViewById(R.id.launcher_percent_label);
        c.progressHint = header.findViewById(R.id.launcher_progress_hint);
        c.infoView = header.findViewById(R.id.launcher_actions);
        // The action bar and bottom bar are the same view as infoView, so a change to any of them
        // affects all three.
        c.actionBar = c.infoView;
        c.bottomBar = c.infoView;
        c.previewMask = header.findViewById(R.id.a26);
        c.relatedTitle = (TextView) header.findViewById(R.id.launcher_preview_label);
        c.badgeIcon = (ImageView) header.findViewById(R.id.a27);
        c.badgeText = (TextView) header.findViewById(R.id.m2);
        c.actionIcon = (ImageView) header.findViewById(R.id.a29);
        c.noDataView = header.findViewById(R.id.m4);
        c.headerView = header.findViewById(R.id.launcher_related_title);

        c.retryContainer = footer;
        c.loadMoreProgress = (ProgressBar) footer.findViewById(R.id.a14);
        c.loadMoreText = (TextView) footer.findViewById(R.id.a15);
        c.loadMoreContainer = footer.findViewById(R.id.a16);
        c.emptyHint = (TextView) footer.findViewById(R.id.launcher_footer_end);
        c.loadingView = footer.findViewById(R.id.a18);

        // Every view here must exist in the inflated layouts, because a missing id gives null and
        // setOnClickListener then fails.
        View[] actions = {c.previewMask, c.relatedTitle, c.badgeIcon, c.badgeText, c.actionIcon,
                c.noDataView, c.reloadText, c.offlineView};
        for (View view : actions) {
            view.setOnClickListener(detail);
        }
        // Load-more clicks go to the page's controller, while all other actions and image taps go
        // to the shared detail.
        c.loadMoreText.setOnClickListener(c);
        c.previewImage.tapListener = detail;
        c.fullImage.tapListener = detail;
    }

    /** The keys of the online wallpapers, for preloading the next pages. */
    private List<ImageRequestKey> requestKeys() {
        List<ImageRequestKey> keys = new ArrayList<ImageRequestKey>();
        for (Wallpaper wallpaper : detail.wallpapers) {
            String url = wallpaper instanceof NetWallpaper ? ((NetWallpaper) wallpaper).getUrl() : null;
            // One key is added per wallpaper in list order, so index i matches page i; wallpapers
            // that are not online get an empty URL and id -1.
            keys.add(new ImageRequestKey(url == null ? "" : url,
                    wallpaper instanceof NetWallpaper ? ((NetWallpaper) wallpaper).getId() : -1));
        }
        return keys;
    }

    /** A saved wallpaper is decoded from its file by the local manager. */
    private void loadLocal(final WallpaperDetailController c) {
        LocalWallpaperManager.WallpaperCallBack callback = new LocalWallpaperManager.WallpaperCallBack() {
            @Override
            public void onResult(LocalWallpaperManager.WallpaperCallBack.Action action, final Object data,
                    LocalWallpaperManager.WallpaperCallBack.Status status) {
                // The result is handed over through MainHandler queue 0 before any view is
                // touched.
                MainHandler.post(0, new Runnable() {
                    @Override
                    public void run() {
                        // The bitmap is the second half of a Pair result, and any other result is
                        // ignored.
                        Bitmap bitmap = data instanceof Pair ? (Bitmap) ((Pair) data).second : null;
                        // The contains check skips pages destroyed during decoding, so a late
                        // bitmap is never applied to a removed controller.
                        if (bitmap != null && detail.controllers.contains(c)) {
                            c.wallpaper.setBigBitmap(bitmap);
                            WallpaperDetail.tryApplyPreview(detail, c);
                        }
                    }
                });
            }
        };
        // Keeping the callback in requests, paired with its controller, holds it until destroyItem
        // drops the page.
        requests.add(new Pair<Object, Object>(c, callback));
        int width = detail.getResources().getDisplayMetrics().widthPixels;
        int height = detail.getResources().getDisplayMetrics().heightPixels;
        LocalWallpaperManager.getInstance().loadThumbnail(callback, (LocalWallpaper) c.wallpaper,
                width, height, true);
    }

    /** Requests the first page of themes related to the wallpaper's category. */
    private void loadRelated(WallpaperDetailController c) {
        if (!(c.wallpaper instanceof NetWallpaper)) {
            return;
        }
        NetWallpaper wallpaper = (NetWallpaper) c.wallpaper;
        // A default saved wallpaper uses category 1 instead of its own category.
        int categoryId = wallpaper instanceof LocalWallpaper && ((LocalWallpaper) wallpaper).isDefault()
                ? 1 : wallpaper.getCategoryId();
        JSONObject params = new JSONObject();
        try {
            params.put("categoryId", String.valueOf(categoryId));
            params.put("id", String.valueOf(wallpaper.getId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RelatedLoadCallback callback = new RelatedLoadCallback(c, RequestType.LoadCache);
        requests.add(new Pair<Object, Object>(c, callback));
        // The DATA_WALLPAPE_RELATIVE_ prefix makes buildUrl send categoryId and id from params,
        // and all wallpapers of one category share this key and therefore one cached list.
        ThemeDataManager.getInstance().loadData("DATA_WALLPAPE_RELATIVE_" + categoryId, callback,
                RequestType.LoadCache, params);
    }
}
