/*
 * Drives the wallpaper detail screen by holding the bound views, the download progress display and
 * the related-themes list that the tasks and callbacks in this package read and write. Related
 * themes are fetched page by page through loadMore with a RelatedLoadCallback. Its posted tasks
 * fill themes, refresh relatedAdapter, set the footer and then mark installed themes. Download
 * progress flows from setProgress into progress, which ProgressTicker advances on its own until
 * real values arrive and ProgressTextUpdater shows as a percentage. Clicks on rows open the chosen
 * theme, either by launching its installed package or through LauncherHelper with its URL.
 */
package com.drarivik.launcher.wallpaper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.StateSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.launcher.LauncherMainActivity;
import com.drarivik.launcher.launch.LauncherHelper;
import com.drarivik.launcher.download.BaseDataManager.RequestType;
import com.drarivik.launcher.theme.Theme;
import com.drarivik.launcher.theme.ThemeCommonRowHolder;
import com.drarivik.launcher.theme.ThemeDataManager;
import com.drarivik.launcher.theme.ThemePullToRefreshListView;
import com.drarivik.launcher.theme.ThemeRelativeAdapter;
import com.drarivik.launcher.theme.ThemeTriple2;
import com.drarivik.launcher.theme.RoundRectDrawable;
import com.drarivik.launcher.wallpaper.mine.LocalWallpaper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class WallpaperDetailController implements View.OnClickListener {
    final WallpaperDetail owner;
    /**
     * Set through setLoading; while it is true, updateLoadingView shows the progress views instead
     * of the percent labels.
     */
    private boolean loading;
    Wallpaper wallpaper;
    int position;
    View headerView;
    View bottomBar;
    View actionBar;
    WallpaperImageView previewImage;
    WallpaperImageView fullImage;
    private Runnable progressTicker;
    ImageView badgeIcon;
    TextView errorText;
    TextView loadMoreText;
    View progressHint;
    Runnable progressUpdater;
    View progressContainer;
    TextView percentLabel;
    View downloadContainer;
    ViewGroup rootLayout;
    TextView sizeText;
    ProgressBar downloadProgress;
    View offlineView;
    TextView badgeText;
    View previewMask;
    /**
     * Time in milliseconds of the last click that opened a theme; openTheme ignores clicks within
     * 1000 ms of it.
     */
    private long lastClickTime;
    TextView reloadText;
    ProgressBar bufferProgress;
    ProgressBar loadMoreProgress;
    String wallpaperTitle;
    ImageView actionIcon;
    View noDataView;
    View loadingView;
    TextView percentText;
    View infoView;
    ThemePullToRefreshListView relatedList;
    /**
     * Rows of related themes shared with the posted tasks; created empty in the constructor and
     * cleared by a result that is not a load-more.
     */
    List<ThemeTriple2> themes;
    ThemeRelativeAdapter relatedAdapter;
    View loadMoreContainer;
    TextView titleText;
    View retryContainer;
    /**
     * Callback of the latest loadMore request; each call replaces it.
     */
    private RelatedLoadCallback currentRequest;
    /**
     * Shown download percent; it starts at 1, which setProgress treats as not yet started.
     */
    int progress;
    TextView relatedTitle;
    boolean unusedFlag;
    TextView emptyHint;
    /**
     * Copied from each successful result; it decides whether reaching the end of the list requests
     * another page.
     */
    boolean hasMore;

    public WallpaperDetailController(WallpaperDetail wallpaperDetail) {
        this.owner = wallpaperDetail;
        this.themes = new ArrayList<>();
        this.progress = 1;
        this.unusedFlag = false;
        this.loading = false;
        this.lastClickTime = 0;
        this.progressTicker = new ProgressTicker(this);
        this.progressUpdater = new ProgressTextUpdater(this);
        this.hasMore = false;
    }

    /**
     * Shows the download and info views and sets the full image to HeightFirst scaling; showMask
     * only decides whether previewMask is visible.
     */
    static void showPreviewControls(WallpaperDetailController controller, boolean showMask) {
        if (showMask) {
            controller.previewMask.setVisibility(View.VISIBLE);
        } else {
            controller.previewMask.setVisibility(View.GONE);
        }
        controller.fullImage.setScaleType(WallpaperImageView.ScaleType.HeightFirst);
        controller.downloadContainer.setVisibility(View.VISIBLE);
        controller.infoView.setVisibility(View.VISIBLE);
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
        updateLoadingView();
    }

    /**
     * Does nothing until progressContainer is assigned. While loading, it shows the progress
     * views, removes pending ProgressTicker runs from the owner's handler and hides both percent
     * labels; otherwise it hides the progress views and leaves the labels to ProgressTextUpdater.
     */
    final void updateLoadingView() {
        if (this.progressContainer != null && this.loading) {
            this.progressContainer.setVisibility(View.VISIBLE);
            this.progressHint.setVisibility(View.VISIBLE);
            if (this.owner.handler != null) {
                this.owner.handler.removeCallbacks(this.progressTicker);
            }
            this.percentText.setVisibility(View.GONE);
            this.percentLabel.setVisibility(View.GONE);
            return;
        }
        if (this.progressContainer != null) {
            this.progressContainer.setVisibility(View.GONE);
            this.progressHint.setVisibility(View.GONE);
        }
    }

    /**
     * Only a NetWallpaper has a URL; any other wallpaper, or none at all, yields an empty string.
     */
    public final String getUrl() {
        if (this.wallpaper instanceof NetWallpaper) {
            return ((NetWallpaper) this.wallpaper).getUrl();
        }
        return "";
    }

    /**
     * Returns -1 for anything but a NetWallpaper, including no wallpaper.
     */
    public final long getId() {
        if (this.wallpaper instanceof NetWallpaper) {
            return ((NetWallpaper) this.wallpaper).getId();
        }
        return -1;
    }

    /**
     * Values above 1 are real progress: pending ticks are removed and progress only rises, so 55
     * followed by 30 leaves 55. A 0 while progress is still 1 starts the ticker from 2. Any other
     * input, and any call while the owner has no handler, changes nothing.
     */
    public final void setProgress(int i) {
        if (this.owner.handler != null) {
            if (i > 1) {
                this.owner.handler.removeCallbacks(this.progressTicker);
                if (i > this.progress) {
                    this.progress = i;
                    this.owner.handler.post(this.progressUpdater);
                }
            } else if (i == 0 && this.progress == 1) {
                this.progress++;
                this.owner.handler.removeCallbacks(this.progressTicker);
                this.owner.handler.post(this.progressTicker);
            }
        }
    }

    /**
     * Gives the view a background of three 2 dp rounded rectangles held in a StateListDrawable.
     * StateListDrawable uses the first entry whose states match, so the WILD_CARD fallback must
     * stay last; the negative value in the second entry matches when that state is absent.
     */
    final void applyButtonBackground(View view) {
        int dpToPx = LauncherMainActivity.dpToPx(this.owner.getContext(), 2.0f);
        RoundRectDrawable roundRectDrawable = new RoundRectDrawable(-16334705);
        roundRectDrawable.cornerRadius = dpToPx;
        RoundRectDrawable roundRectDrawable2 = new RoundRectDrawable(-16405376);
        roundRectDrawable2.cornerRadius = dpToPx;
        RoundRectDrawable roundRectDrawable3 = new RoundRectDrawable(-2565928);
        roundRectDrawable3.cornerRadius = dpToPx;
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{16842919}, roundRectDrawable2);
        stateListDrawable.addState(new int[]{-16842910}, roundRectDrawable3);
        stateListDrawable.addState(StateSet.WILD_CARD, roundRectDrawable);
        // setBackground exists from API 16; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(stateListDrawable);
        } else {
            view.setBackgroundDrawable(stateListDrawable);
        }
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // The first id starts another page with the footer spinner showing. The next three ids
        // pass a child view whose tag is cast to Theme. The last three are row cells whose tag is
        // resolved in openTheme.
        if (id == R.id.a15) {
            this.loadMoreProgress.setVisibility(View.VISIBLE);
            this.loadMoreText.setVisibility(View.GONE);
            loadMore();
        } else if (id == R.id.a04) {
            openTheme(view.findViewById(R.id.a06), true);
        } else if (id == R.id.a0h) {
            openTheme(view.findViewById(R.id.a0j), true);
        } else if (id == R.id.a0a) {
            openTheme(view.findViewById(R.id.a0c), true);
        } else if (id == R.id.a00 || id == R.id.a0d || id == R.id.a07) {
            openTheme(view, false);
        }
    }

    private void openTheme(View view, boolean tagIsTheme) {
        // Ignore clicks that come within a second of the last handled one.
        if (Math.abs(this.lastClickTime - System.currentTimeMillis()) > 1000) {
            Theme theme;
            if (tagIsTheme) {
                theme = (Theme) view.getTag();
            } else {
                Object tag = view.getTag();
                if (tag instanceof ThemeCommonRowHolder) {
                    // For a row holder, the id of the clicked cell picks the left theme, the right
                    // theme or, for any other id, the middle theme.
                    if (view.getId() == R.id.a00) {
                        theme = ((ThemeCommonRowHolder) tag).leftTheme;
                    } else if (view.getId() == R.id.a07) {
                        theme = ((ThemeCommonRowHolder) tag).rightTheme;
                    } else {
                        theme = ((ThemeCommonRowHolder) tag).midTheme;
                    }
                } else if (tag instanceof Theme) {
                    theme = (Theme) tag;
                } else {
                    theme = null;
                }
            }
            if (theme != null) {
                // An installed theme is started through its own launcher component. The package's
                // launch intent is rebuilt as a MAIN/LAUNCHER intent with the same component, the
                // new-task and reset-task flags and two boolean extras. If the package manager or
                // the launch intent is missing, nothing starts.
                if (theme.isLocal()) {
                    Context context = this.owner.getContext();
                    String packageName = theme.getPackageName();
                    if (context.getPackageManager() != null) {
                        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(packageName);
                        if (launchIntentForPackage != null) {
                            ComponentName component = launchIntentForPackage.getComponent();
                            launchIntentForPackage = new Intent("android.intent.action.MAIN");
                            launchIntentForPackage.addCategory("android.intent.category.LAUNCHER");
                            launchIntentForPackage.setComponent(component);
                            launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        }
                        if (launchIntentForPackage != null) {
                            launchIntentForPackage.putExtra("from_cml_theme", true);
                            launchIntentForPackage.putExtra("from_cml", true);
                            this.owner.activity.exitRequested = false;
                            context.startActivity(launchIntentForPackage);
                        }
                    }
                } else {
                    // A theme that is not installed is handed to LauncherHelper with its URL;
                    // exitRequested is cleared before either kind of launch.
                    this.owner.activity.exitRequested = false;
                    LauncherHelper.launch(this.owner.getContext(), theme.getUrl(), null);
                }
                this.lastClickTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Footer state for the end of the data: the footer container and emptyHint are shown, while
     * the spinner and loadMoreText are hidden and the text is unclickable.
     */
    final void showContent() {
        this.loadingView.setVisibility(View.GONE);
        this.retryContainer.setVisibility(View.VISIBLE);
        this.loadMoreContainer.setVisibility(View.VISIBLE);
        this.emptyHint.setVisibility(View.VISIBLE);
        this.loadMoreProgress.setVisibility(View.GONE);
        this.loadMoreText.setVisibility(View.GONE);
        this.loadMoreText.setClickable(false);
    }

    /**
     * Requests the next page only when some rows already exist. When the owner comes from a live
     * wallpaper, the wallpaper is cast to LocalWallpaper, and a default one uses category 1;
     * otherwise it is cast to NetWallpaper.
     */
    final void loadMore() {
        long id;
        if (this.themes != null && this.themes.size() > 0) {
            int categoryId;
            if (this.owner.fromLive) {
                LocalWallpaper localWallpaper = (LocalWallpaper) this.wallpaper;
                if (localWallpaper.isDefault()) {
                    id = localWallpaper.getId();
                    categoryId = 1;
                } else {
                    categoryId = localWallpaper.getCategoryId();
                    id = localWallpaper.getId();
                }
            } else {
                NetWallpaper netWallpaper = (NetWallpaper) this.wallpaper;
                int categoryId2 = netWallpaper.getCategoryId();
                id = netWallpaper.getId();
                categoryId = categoryId2;
            }
            RequestType requestType = RequestType.LoadMore;
            this.currentRequest = new RelatedLoadCallback(this, requestType);
            ThemeDataManager manager = ThemeDataManager.getInstance();
            // Both values are sent as strings. A JSONException is only printed, and the request is
            // still sent with whatever values were put.
            JSONObject params = new JSONObject();
            try {
                params.put("categoryId", String.valueOf(categoryId));
                params.put("id", String.valueOf(id));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The data key carries the category, so category 7 gives "DATA_WALLPAPE_RELATIVE_7".
            manager.loadData("DATA_WALLPAPE_RELATIVE_" + categoryId, this.currentRequest, requestType, params);
        }
    }
}
