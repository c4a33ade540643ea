/*
 * Shows a swipeable full-screen detail page for a list of wallpapers and lets the user preview,
 * apply or delete the current one. Each page's state lives in a WallpaperDetailController in the
 * controllers list, which the lookups here search by pager position, wallpaper id or url. setData
 * supplies the list and starting item. A missing big bitmap is requested through runnables posted
 * on MainHandler, and onImageLoaded writes each result into every controller with a matching url.
 * Local wallpaper events arrive through onResult and are run on the main thread, and onRemove
 * frees the bitmaps and stops the loader thread.
 */
package com.drarivik.launcher.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.cmcm.framecheck.receiver.CMBaseReceiver;
import com.drarivik.launcher.LauncherBaseActivity;
import com.drarivik.launcher.LauncherMainActivity;
import com.drarivik.launcher.LauncherPage;
import com.drarivik.launcher.MainHandler;
import com.drarivik.launcher.report.PageEvent;
import com.drarivik.launcher.util.DisplayUtils;
import com.drarivik.launcher.device.StorageUtils;
import com.drarivik.launcher.download.ResultCallback;
import com.drarivik.launcher.pager.PreviewPager;
import com.drarivik.launcher.widget.CustomDialog;
import com.drarivik.launcher.widget.DialogBuilder;
import com.drarivik.launcher.widget.SpinnerDrawable;
import com.drarivik.launcher.wallpaper.mine.DeleteWallpaperTask;
import com.drarivik.launcher.wallpaper.mine.LocalWallpaper;
import com.drarivik.launcher.wallpaper.mine.LocalWallpaperManager;
import com.drarivik.launcher.wallpaper.mine.LocalWallpaperManager.WallpaperCallBack;
import com.drarivik.launcher.wallpaper.mine.LocalWallpaperManager.WallpaperCallBack.Action;
import com.drarivik.launcher.wallpaper.mine.LocalWallpaperManager.WallpaperCallBack.Status;
import com.drarivik.screensavernew.report.ReportManager;
import com.ixvatra.security.AppContext;
import com.talvelor.util.NetUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WallpaperDetail extends FrameLayout implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener, View.OnClickListener, LauncherPage, WallpaperTapListener, WallpaperMarker, LocalWallpaperManager.WallpaperCallBack {
    /**
     * The list the pager shows, replaced by setData; it starts as an empty list after inflation.
     */
    List<? extends Wallpaper> wallpapers;
    /**
     * Set only by attach, and only when the activity is a LauncherMainActivity; openPreview and
     * the back click need it.
     */
    LauncherMainActivity activity;
    private ImageView backButton;
    private ImageView bottomBar;
    WallpaperType wallpaperType;

    /**
     * Index of the wallpaper passed to setData, or -1 when indexOf does not find it in the list.
     */
    int currentIndex;
    /**
     * Read from the activity intent's "inlet" extra on the first attach only; later attaches keep
     * the first value.
     */
    private String inlet;
    /**
     * wallpaper image detail states cached for current browsing
     */
    List<WallpaperDetailController> controllers;

    /**
     * consumeBack stores the current pager position here under the key "index".
     */
    private Bundle savedState = new Bundle();//需要保存调整状态
    LayoutInflater mInflater;
    public WallpaperSetter wallpaperSetter;
    private CustomDialog dialog = null;
    /**
     * Replaced on each confirmed delete, so only the latest callback is held strongly.
     */
    private DeleteCallback deleteCallback;

    float density;

    View loadingView;
    private ProgressBar progressBar;
    private ImageLoadCallback imageCallback;

    TabViewPager pager;
    /** Posts the download progress of the pages. */
    Handler handler;
    int scrollState;
    /** Set to read a wallpaper's bytes again rather than from the Volley cache. */
    boolean skipCache;
    ThumbnailLoadListener thumbnailListener;
    PreviewPagerAdapter pagerAdapter;

    private ImageView toggleButton;

    /**
     * Matches by NetWallpaper id only, returning the first controller with that id. For any other
     * wallpaper type, or when no id matches, the result is null.
     */
    static WallpaperDetailController findControllerForWallpaper(WallpaperDetail detail, Wallpaper wallpaper) {
        for (WallpaperDetailController c : detail.controllers) {
            if (!(wallpaper instanceof NetWallpaper)) {
                continue;
            }
            long id = ((NetWallpaper) wallpaper).getId();
            if (c.getId() == id) {
                return c;
            }
        }
        return null;
    }

    /**
     * Reads the wallpaper's fields; the values are not used.
     */
    static void readWallpaperInfo(NetWallpaper wallpaper) {
        if (wallpaper != null) {
            wallpaper.getId();
            wallpaper.getCategoryId();
            if (wallpaper.isLiveWallpaper()) {
                wallpaper.getLiveWpDownUrl().split("id=");
            }
        }
    }

    /**
     * Hands the index and list to an ApplyPreviewRunnable posted on MainHandler instead of
     * applying them inline.
     */
    static void postWallpaperList(WallpaperDetail detail, int index, List list) {
        MainHandler.post(2, new ApplyPreviewRunnable(detail, index, list));
    }

    /**
     * The load is marked as user-triggered and passes no callback.
     */
    static void requestImage(WallpaperDetail detail, ImageRequestKey key) {
        loadImage(key, null, true);
    }

    /**
     * Package-level bridge to the private applyPreview.
     */
    static boolean tryApplyPreview(WallpaperDetail detail, WallpaperDetailController c) {
        return detail.applyPreview(c);
    }

    static void disableActions(WallpaperDetailController c) {
        setActionsEnabled(c, false);
    }

    /**
     * True when NetUtils reports a network for this view's context.
     */
    static boolean hasNetwork(WallpaperDetail detail) {
        System.currentTimeMillis();
        return NetUtils.isNetworkAvailable(detail.getContext());
    }

    /**
     * Each instance starts its own HandlerThread. The handler runs on that thread's looper until
     * onRemove quits it.
     */
    public WallpaperDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        HandlerThread thread = new HandlerThread("preview img loader");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        final Context context = getContext();
        WallpaperManager.getInstance(context);

        imageCallback = new ImageLoadCallback(this, (byte) 0);

        controllers = new ArrayList<WallpaperDetailController>();
        mInflater = LayoutInflater.from(context);

        backButton = (ImageView) findViewById(R.id.a1n);
        toggleButton = (ImageView) findViewById(R.id.a1o);
        thumbnailListener = new ThumbnailLoadListener(this, (byte) 0);
        loadingView = findViewById(R.id.a1q);
        progressBar = (ProgressBar) findViewById(R.id.a1r);
        SpinnerDrawable drawable = new SpinnerDrawable(context, 2);
        drawable.colors = new int[]{0xFFFFFF, 0xFFFFFF, 0x99FFFFFF};
        progressBar.setIndeterminateDrawable(drawable);

        bottomBar = (ImageView) findViewById(R.id.a1m);
        FrameLayout.LayoutParams p = (LayoutParams) bottomBar.getLayoutParams();
        // A negative margin pushes the bar below the bottom edge, e.g. an offset of 48 gives a
        // bottom margin of -48.
        p.bottomMargin = -StorageUtils.getBottomOffset(context);
        bottomBar.setLayoutParams(p);
        bottomBar.setVisibility(View.GONE);
        backButton.setOnClickListener(this);
        toggleButton.setVisibility(View.GONE);

        wallpapers = new ArrayList<Wallpaper>();
        pager = (TabViewPager) findViewById(R.id.a1k);
        pager.addOnPageChangeListener(new PageChangeListener(this));
        pagerAdapter = new PreviewPagerAdapter(this, (byte) 0);
        pager.setAdapter(pagerAdapter);
        pager.setOnClickListener(this);
        pager.touchListener=this;

        toggleButton.setSelected(toggleSelected);

        density = DisplayUtils.getDensity();

        // The controllers list was just created empty, so findController returns null and this
        // changes nothing yet.
        updateSelection();

    }


    /**
     * Linear search by pager position; it returns the first match, or null when that page has no
     * controller.
     */
    final WallpaperDetailController findController(final int index) {
        for (final WallpaperDetailController c : controllers) {
            if (c.position == index) {
                return c;
            }
        }
        return null;
    }

    @Override
    public final View getContent() {
        return this;
    }

    @Override
    public final void attach(LauncherBaseActivity activity) {
        if (activity instanceof LauncherMainActivity) {
            this.activity = (LauncherMainActivity) activity;
            if (inlet == null) {
                inlet = this.activity.getIntent().getStringExtra("inlet");
            }
        }
    }

    /**
     * we won't be used anymore, clear all caches and the view hierarchy
     */
    @Override
    public final void onRemove() {
        getContext();

        if (controllers != null) {
            for (WallpaperDetailController c : controllers) {
                if (c != null && c.previewImage != null) {
                    c.previewImage.setFullBitmap(null);
                    c.previewImage.setThumbBitmap(null);
                    c.previewImage = null;
                }
            }
            controllers.clear();
        }
        this.removeAllViews();
        thumbnailListener = null;
        handler.getLooper().quit();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the weak controller list that applyPreview publishes to DetailHolder.
        DetailHolder.getInstance().controllers = null;
    }

    @Override
    public final boolean consumeBack() {
        if (loadingView.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            final WallpaperDetailController c = findController(pager.getCurrentItem());

            if (c != null) {
                savedState.putInt("index", pager.getCurrentItem());
            }
        }
        return false;
    }

// ------------------------------------------------------------------------------------------
// Image loading and binding
// ------------------------------------------------------------------------------------------

    private static void loadImage(final ImageRequestKey key,
                                  final ResultCallback<Pair<ImageRequestKey, Bitmap>> callback,
                                  final boolean userTrigger) {
        // Posts a LoadPreviewRunnable on MainHandler, passing userTrigger and the callback
        // unchanged.
        MainHandler.post(0, new LoadPreviewRunnable(key, callback, userTrigger));
    }

    /**
     * Apply the preview image for the user. If the image is not available,
     * returns false and trigger the loading process of the image;
     * otherwise, apply the image immediately and returns true.
     *
     * @param c The controller of current wallpaper.
     */
    private boolean applyPreview(final WallpaperDetailController c) {
        boolean result = false;
        final Bitmap preview = c.wallpaper.getBigBitmap();

        if (preview != null) {
            c.previewImage.setFullBitmap(preview);
            c.fullImage.setFullBitmap(preview);
            c.downloadProgress.setVisibility(View.GONE);
            c.bufferProgress.setVisibility(View.GONE);
            c.percentText.setVisibility(View.GONE);
            c.percentLabel.setVisibility(View.GONE);
            updateButtons(c);
            result = true;
        } else {
            // The weak references let DetailHolder see the current controllers without keeping
            // them alive.
            List<WeakReference<WallpaperDetailController>> views = new ArrayList<WeakReference<WallpaperDetailController>>();
            for (int i = 0; i < controllers.size(); i++) {
                views.add(new WeakReference<WallpaperDetailController>(controllers.get(i)));
            }
            DetailHolder.getInstance().controllers = views;
            loadImage(new ImageRequestKey(c.getUrl(), c.getId()),
                    imageCallback, false);
        }
        return result;
    }

    /**
     * Posted with zero delay, so the load runs on a later turn of MainHandler's queue instead of
     * inside the caller.
     */
    final void loadDetailImage(final WallpaperDetailController c,
                               final boolean userTrigger) {

        Runnable r = new LoadBitmapRunnable(this, c, userTrigger);
        MainHandler.postDelayed(0, r, 0);
    }

    /**
     * Uses the current page's big bitmap as the background of a new PreviewPager pushed onto the
     * activity's pages. It does nothing when the current page has no controller.
     */
    private void openPreview() {
        WallpaperDetailController c = findController(pager.getCurrentItem());
        if(c!=null){
            Wallpaper wallpaper = c.wallpaper;
            PreviewPager previewPager =  (PreviewPager) LayoutInflater.from(AppContext.getContext()).inflate(R.layout.dd, null);
            Bitmap bmp = wallpaper.getBigBitmap();
            BitmapDrawable drawable = new BitmapDrawable(bmp);
            previewPager.setBackgroundImage(drawable);
            previewPager.setStartFrom(activity.startFrom);
            activity.pushPage(previewPager);
        }

    }


// ------------------------------------------------------------------------------------------
// Everything else
// ------------------------------------------------------------------------------------------

    public void setBtnVisibilityForPreview(boolean isPreview) {
        int visible=View.VISIBLE;
        if(isPreview){
            visible=View.GONE;
        }
        backButton.setVisibility(visible);
        toggleButton.setVisibility(visible);
    }

    @Override
    public void onClick(View v) {
        WallpaperDetailController detail = findController(pager.getCurrentItem());
        int i = v.getId();

        int tools;

        if (i == R.id.a26) {
            openPreview();
            if (fromLive) {
                tools = 4;
            } else {
                tools = 1;
            }
            ReportManager.getInstance().report((new PageEvent())
                    .setPageType((byte) tools)
                    .setOp((byte) 2));
        }else if (i == R.id.a27 || i == R.id.m2) {
            // Apply is handled only while applyState is 0. The pager is locked, the overlay is
            // shown and the page's buttons are made unclickable before any work is posted.
            if (applyState == 0) {
                WallpaperSetTask task;
                WallpaperDetailController _wdc = findController(pager.getCurrentItem());
                if (_wdc != null) {
                    pager.setCanDrage(false);
                    loadingView.setVisibility(View.VISIBLE);
                    _wdc.badgeIcon.setClickable(false);
                    _wdc.relatedTitle.setClickable(false);
                    _wdc.badgeText.setClickable(false);
                    // An effected local wallpaper is applied by its stored choose type without
                    // needing a bitmap. Otherwise the big bitmap is required, and when it is
                    // missing, loadDetailImage is started in place of a set task.
                    if (_wdc.wallpaper instanceof LocalWallpaper && ((LocalWallpaper) _wdc.wallpaper).isEffected()) {
                        int chooseType = ((LocalWallpaper) _wdc.wallpaper).getWallPaperChooseType();
                        task = new WallpaperSetTask(this, _wdc, chooseType, SetWallpaperRunnableType.set_wallpaper);
                        MainHandler.post(2, task);
                    } else {
                        Bitmap bmp = _wdc.wallpaper.getBigBitmap();
                        if (bmp == null) {
                            loadDetailImage(_wdc, false);
                        } else {
                            task = new WallpaperSetTask(this, _wdc, bmp, SetWallpaperRunnableType.set_wallpaper);
                            MainHandler.post(2, task);
                        }
                    }
                    if (fromLive) {
                        tools = 4;
                    } else {
                        tools = 1;
                    }
                    ReportManager.getInstance().report((new PageEvent())
                            .setPageType((byte) tools)
                            .setOp((byte) 3));
                }
            }
        } else if (i == R.id.a1k||i==R.id.a1n) {
                activity.onBackPressed();
                if (fromLive) {
                    tools = 4;
                } else {
                    tools = 1;
                }
                ReportManager.getInstance().report((new PageEvent())
                        .setPageType((byte) tools)
                        .setOp((byte) 4));

        }else if (i == R.id.a1y || i == R.id.eb) {
            // Shows both progress bars again and reruns applyPreview, which starts a new load if
            // the bitmap is still missing.
            detail.downloadProgress.setVisibility(View.VISIBLE);
            detail.bufferProgress.setVisibility(View.VISIBLE);
            detail.setLoading(false);
            applyPreview(detail);
        } else if (i == R.id.a29 || i == R.id.m4) {
            // The delete dialog acts on whichever page is current when the positive button is
            // pressed, not when it was opened.
            findController(pager.getCurrentItem());
            showDeleteDialog();
        } else if (i != R.id.a1o && i != R.id.a1v && i == R.id.m4) {
            findController(pager.getCurrentItem());
            showDeleteDialog();
        }
    }

    /**
     * Initial selected state of the toggle button, applied once in onFinishInflate.
     */
    boolean toggleSelected = true;

    /**
     * Acts only when the current page's controller has a preview image. In that case every cached
     * controller shows its preview controls and the toggle is marked selected.
     */
    private void updateSelection() {

        final WallpaperDetailController c = findController(pager.getCurrentItem());
        if (c != null && c.previewImage != null) {
            for (WallpaperDetailController i : controllers) {
                WallpaperDetailController.showPreviewControls(i, true);
            }
            toggleButton.setSelected(true);
        }
    }

    /**
     * Any open dialog is dismissed first, so at most one is held. Both buttons and the dismissal
     * report back here, and the handlers recognise the dialog by identity.
     */
    private void showDeleteDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new DialogBuilder(getContext())
                .setMessage(R.string.fj)
                .setNegativeButton(R.string.jt, this)
                .setPositiveButton(R.string.ju, this)
                .create();
        dialog.setOnDismissListener(this);
        dialog.applyStyle(true);
    }

    /**
     * Disabled controls are dimmed to 0.2 alpha and enabled ones return to 1; a null controller is
     * ignored.
     */
    static void setActionsEnabled(final WallpaperDetailController c, final boolean enabled) {
        if (c != null) {
            c.noDataView.setEnabled(enabled);
            c.noDataView.setAlpha(enabled ? 1f : 0.2f);

            c.actionIcon.setEnabled(enabled);
            c.actionIcon.setAlpha(enabled ? 1f : 0.2f);

        }
    }

    /**
     * Controls become enabled only once the wallpaper's big bitmap is loaded. For a local
     * wallpaper the action controls also need the id not to be -2, so a loaded bitmap on that item
     * still leaves them dimmed.
     */
    final void updateButtons(final WallpaperDetailController c) {
        if (c != null) {
            final Wallpaper wallpaper = c.wallpaper;
            if (wallpaper != null) {
                final boolean contentReady = wallpaper.getBigBitmap() != null;
                c.badgeIcon.setEnabled(contentReady);
                c.badgeIcon.setAlpha(contentReady ? 1f : 0.2f);
                findController(pager.getCurrentItem()).getUrl();
                c.previewMask.setClickable(contentReady);
                c.relatedTitle.setEnabled(contentReady);
                c.badgeText.setEnabled(contentReady);
                if (wallpaper instanceof LocalWallpaper) {
                    LocalWallpaper local = (LocalWallpaper) wallpaper;
                    // -2 marks the "add wallpaper" item
                    boolean isAddItem = local.getId() == -2L;
                    setActionsEnabled(c, contentReady && !isAddItem);
                }
            }
        }
    }

    /**
     * The adapter is notified before the current item is set, so the pager works from the new
     * list. It reports op 1 with the same live-or-not page type as onClick.
     */
    public final void setData(List<? extends Wallpaper> wallpapers, Wallpaper wallpaper, boolean fromLive) {
        this.wallpapers = wallpapers;
        this.fromLive = fromLive;
        pagerAdapter.notifyDataSetChanged();
        pager.setCurrentItem(wallpapers.indexOf(wallpaper));
        currentIndex = wallpapers.indexOf(wallpaper);

        int tools;
        if (fromLive) {
            tools = 4;
        } else {
            tools = 1;
        }
        ReportManager.getInstance().report((new PageEvent())
                .setPageType((byte) tools)
                .setOp((byte) 1));

    }

    /**
     * Selects page type 4 or 1 in every reported PageEvent.
     */
    boolean fromLive = false;
    /**
     * The apply buttons are handled only while this is 0.
     */
    int applyState = 0;

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dialog == this.dialog) {
            this.dialog = null;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog == this.dialog) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE: {
                    int currentIndex = pager.getCurrentItem();
                    WallpaperDetailController c = findController(currentIndex);
                    if (c != null && c.wallpaper instanceof LocalWallpaper) {
                        LocalWallpaper local = (LocalWallpaper) c.wallpaper;
                        LocalWallpaperManager manager = LocalWallpaperManager.getInstance();
                        DeleteCallback callback = new DeleteCallback(this, c, currentIndex);
                        deleteCallback = callback;
                        // The delete task gets the callback through a weak reference; the page
                        // keeps it alive.
                        WeakReference reference = new WeakReference<DeleteCallback>(callback);
                        if (local != null) {
                            manager.postTask(new DeleteWallpaperTask(manager, local, reference));
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public boolean getPendingTransition() {
        return false;
    }

    @Override
    public final void onShow() {

        pager.setCanDrage(true);
    }

    @Override
    public final void onHide() {
    }

    @Override
    public final void onActivityPause() {
    }

    @Override
    public final void onResult(LocalWallpaperManager.WallpaperCallBack.Action action, Object data, LocalWallpaperManager.WallpaperCallBack.Status status) {

        Runnable run = new WallpaperCallbackRunnable(this, status, action, data);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            MainHandler.post(0, run);
        }
    }

    @Override
    public final void refreshSelection() {
        updateSelection();
    }

    @Override
    public final void onSingleTap(WallpaperImageView imgView) {
        if (imgView.fullBitmap != null) {
            openPreview();
        }
    }

    @Override
    public final void onDoubleTap() {
    }

    /**
     * Ignores a null pair or an empty url. Every controller with an equal url gets the bitmap, so
     * duplicate pages share one result. A null bitmap still clears the progress views and the
     * stored big bitmap, then marks the controller loading instead of refreshing its buttons.
     */
    static void onImageLoaded(WallpaperDetail detail, Pair pair) {
        if (pair != null && !TextUtils.isEmpty(((ImageRequestKey) pair.first).url)) {
            for (WallpaperDetailController c : detail.controllers) {
                if (((ImageRequestKey) pair.first).url.equals(c.getUrl())) {
                    c.previewImage.setFullBitmap((Bitmap) pair.second);
                    c.fullImage.setFullBitmap((Bitmap) pair.second);
                    c.wallpaper.setBigBitmap((Bitmap) pair.second);
                    c.downloadProgress.setVisibility(View.GONE);
                    c.bufferProgress.setVisibility(View.GONE);
                    c.percentText.setVisibility(View.GONE);
                    c.percentLabel.setVisibility(View.GONE);
                    if (pair.second != null) {
                        detail.updateButtons(c);
                    }
                    if (pair.second == null) {
                        c.setLoading(true);
                    }
                }
            }
        }
    }

    public enum SetWallpaperRunnableType {
        set_wallpaper,
        save_wallpaper
    }

    /**
     * On each broadcast, a SettingFinishedRunnable holding this receiver is posted on MainHandler
     * with a 100 ms delay.
     */
    static class WallpaperSettingActivityFinishedReceiver extends CMBaseReceiver {
        WallpaperDetail detail;

        @Override
        public void onReceiveInter(final Context context, final Intent intent) {
            final Runnable r = new SettingFinishedRunnable(this);

            MainHandler.postDelayed(0, r, 100);
        }

        @Override
        public void onReceiveInterAsync(final Context context, final Intent intent) {}
    }
}
