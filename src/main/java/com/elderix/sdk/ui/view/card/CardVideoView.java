/*
 * Abstract card that plays a video ad in a VideoTextureView and stacks a cover image, an info cell
 * strip, a countdown or wifi tag, ad and sponsor icons, a dimmed overlay and a watch-again button
 * over it. onCardReady builds these views. startPlayback then runs playRunnable through playVideo,
 * and stopPlayback stops the player in adCache for this card's adKey and freezes the last frame
 * into the cover. Player callbacks reach the card through the prepared, completion and error
 * listeners made in the constructor; these post tasks to handler that end in hideRunnable or
 * hideControls. The flags playing, finished, autoRepeat and soundOn are shared by these paths and
 * decide what hideControls shows.
 */
package com.elderix.sdk.ui.view.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Surface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elderix.sdk.config.ServerConfig;
import com.elderix.sdk.config.ServingConfig;
import com.elderix.sdk.core.SdkManager;
import com.elderix.sdk.player.OnCompletionListener;
import com.elderix.sdk.player.OnErrorListener;
import com.elderix.sdk.player.OnPreparedListener;
import com.elderix.sdk.player.Player;
import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.model.ViewType;
import com.elderix.sdk.model.creative.DisplayMode;
import com.elderix.sdk.model.asset.AssetSlot;
import com.elderix.sdk.model.asset.VideoAsset;
import com.elderix.sdk.state.DimenProvider.DimenKey;
import com.elderix.sdk.ui.VideoProgressTracker;
import com.elderix.sdk.ui.view.IconImageView;
import com.elderix.sdk.ui.view.FrameReleaseTask;
import com.elderix.sdk.ui.view.VideoTextureView;
import com.elderix.sdk.ui.view.slide.CountdownTextView;
import com.elderix.sdk.ui.view.slide.SlideTextView2;
import com.elderix.sdk.ui.view.ticker.CellSource;
import com.elderix.sdk.ui.view.ticker.CellStrip;
import com.elderix.sdk.util.FileStorage2;
import com.elderix.sdk.util.Logger;
import com.elderix.sdk.util.StringUtils;
import com.elderix.sdk.util.ThreadUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public abstract class CardVideoView extends ShadowCard {
    private static final String TAG = "CARD_VIDEO_PLAYER";
    /**
     * Created only when adCache.isReady() at createVideoContainer time, so it can stay null and
     * every use checks it first.
     */
    protected VideoTextureView videoView;
    protected Surface surface;
    protected ImageView coverView;
    protected CellStrip infoView;
    protected CountdownTextView countdownView;
    protected IconImageView wifiTagView;
    /**
     * Filled in the constructor from the serving config's sponsor tag; when it is non-empty, no
     * countdown is created and a wifi tag is placed in that corner instead.
     */
    protected String sponsorLabel;
    protected ImageView overlayView;
    protected ImageButton watchAgainButton;
    protected IconImageView extraView;
    protected SlideTextView2 extraInfoView;
    protected VideoProgressTracker progressBar;
    /**
     * Read only by startPlayback: while it is false and the cache is ready, startPlayback returns
     * true without calling playVideo.
     */
    protected boolean started2;
    /**
     * Set to true by onPlay and to false by onPrepare; the current player is muted exactly when it
     * is false, and canStart returns it.
     */
    protected boolean soundOn;
    /**
     * Set by onShow and cleared by hideControls; onVideoError posts ErrorHideTask only while this
     * is true.
     */
    private boolean controlsShown;
    protected boolean playing;
    protected RelativeLayout container;
    /**
     * Last accepted player position, kept within 0..videoDuration by updateProgress, reset to 0 by
     * CoverResetCallback and returned by getLayoutMode.
     */
    protected int progress;
    boolean replaying;
    /**
     * Cleared by startPlayback; together with autoRepeat being off, it makes hideControls show the
     * cover, the overlay and possibly the watch-again button.
     */
    protected boolean finished;
    /**
     * Defaults to true and is changed by applyOptions and onFocusChanged; the overlay and the
     * watch-again button are built only if it is false when onCardReady runs.
     */
    protected boolean autoRepeat;
    boolean durationLoaded;
    /**
     * Stays -1 until getSlotIndex reads the video asset's duration; while it is -1, updateProgress
     * accepts no position.
     */
    protected int videoDuration;
    boolean coverPending;
    boolean coverReset;
    /**
     * stopPlayback removes this from handler so that a posted play does not fire after the stop.
     */
    private Runnable playRunnable;
    OnPreparedListener startListener;
    OnCompletionListener progressListener;
    OnErrorListener errorListener;
    /**
     * Run directly or with a 150 ms delay by ResumeTask, and cancelled by stopPlayback and
     * hideControls.
     */
    Runnable hideRunnable;
    protected Runnable refreshRunnable;
    protected View.OnClickListener clickListener3;

    // Takes the player's current position as progress when it lies within the video's duration.
    void updateProgress() {
        if (this.adCache != null && this.adCache.isCurrent(this.adKey)) {
            int position = this.adCache.getPosition();
            if (position >= 0 && position <= this.videoDuration) {
                this.progress = position;
            }
        }
    }

    public boolean hasSponsorLabel() {
        return !StringUtils.isEmpty(this.sponsorLabel);
    }

    /**
     * Sets every field to its default, binds the listener and task objects to this card, and
     * registers a SlideAnimator as an ad event listener.
     */
    public CardVideoView(Context ctx, ViewType type, AdProfile adObj, CardCallback2 callback) {
        super(ctx, type, adObj, callback);
        this.videoView = null;
        this.surface = null;
        this.coverView = null;
        this.infoView = null;
        this.countdownView = null;
        this.wifiTagView = null;
        this.sponsorLabel = null;
        this.overlayView = null;
        this.watchAgainButton = null;
        this.extraView = null;
        this.extraInfoView = null;
        this.progressBar = null;
        this.started2 = false;
        this.soundOn = true;
        this.controlsShown = false;
        this.playing = false;
        this.container = null;
        this.progress = 0;
        this.replaying = false;
        this.finished = false;
        this.autoRepeat = true;
        this.durationLoaded = false;
        this.videoDuration = - 1;
        this.coverPending = false;
        this.coverReset = false;
        this.playRunnable = new PlayTask(this);
        this.startListener = new VideoStartListener(this);
        this.progressListener = new VideoProgressListener(this);
        this.errorListener = new ErrorListener(this);
        this.hideRunnable = new ControlsHideTask(this);
        this.refreshRunnable = new RefreshTask(this);
        this.clickListener3 = new CardClickListener(this);
        this.eventItems = new ArrayList<>();
        SdkManager sdkMgr = SdkManager.getInstance(this.context);
        String clickUrl;
        // The sponsor label is read only when the SDK is both enabled and initialized and the
        // config has a sponsor tag; in every other case it stays null, so the card uses a
        // countdown.
        if (sdkMgr.sdkEnabled && sdkMgr.initialized) {
            ServingConfig localConfig = sdkMgr.getAdConfig();
            if (localConfig != null && localConfig.sponsorTag != null) {
                clickUrl = localConfig.sponsorTag.label;
            } else {
                clickUrl = null;
            }
        } else {
            clickUrl = null;
        }
        this.sponsorLabel = clickUrl;
        CoverResetCallback resetCallback = new CoverResetCallback(this);
        // Hooked up only when the renderer is active; its onDone stops the player, renews adKey,
        // resets progress and reloads the cover.
        if (this.adRenderer.active) {
            this.adRenderer.offScreenListener = resetCallback;
        }
        this.addAdEventListener(new SlideAnimator(this));
        if (ServerConfig.isVerbose) {
        }
    }

    @Override
    public void onCardReady(RelativeLayout layout) {
        super.onCardReady(layout);
        this.container = this.createVideoContainer();
        this.coverView = this.createCoverView();
        this.infoView = this.createInfoView();
        if (! this.hasSponsorLabel()) {
            this.countdownView = this.createCountdownView();
        }
        if (! this.hideAdIcon) {
            overlayLeft = this.createAdIcon(200);
            if (overlayLeft != null && this.container != null) {
                this.container.addView(overlayLeft);
            }
        }
        if (! this.hideSponsorIcon) {
            overlayRight = this.createSponsorIcon(
                dimens.getDimen(DimenKey.AD_SPONSOR_ICON_W),
                dimens.getDimen(DimenKey.AD_SPONSOR_ICON_H),
                dimens.getDimen(DimenKey.AD_SPONSOR_ICON_MG),
                200
            );
            if (overlayRight != null && this.container != null) {
                this.container.addView(overlayRight);
            }
        }
        if (! this.autoRepeat) {
            this.overlayView = this.createOverlayView();
            this.watchAgainButton = this.createWatchAgainButton();
        }
        this.progressBar = VideoProgressTracker.create(adModel, adCallback);
        // Null entries are skipped; for example, with a sponsor label countdownView is null and
        // only three callbacks go into eventItems, which hideControls later notifies.
        CardCallback[] items = new CardCallback[]{infoView, countdownView, adRenderer, progressBar};
        int count = 4;
        for (int i = 0; i < count; i ++) {
            CardCallback itemObj = items[i];
            if (itemObj != null) {
                this.eventItems.add(itemObj);
            }
        }
    }

    protected final void addCountdownOrTag() {
        // Does nothing before onCardReady has set container.
        if (this.container == null) {
            return;
        }
        // The sponsor label wins, and countdownView is null in that case anyway.
        if (this.hasSponsorLabel()) {
            this.addWifiTag();
        } else if (this.countdownView != null) {
            this.container.addView(this.countdownView);
        }
    }

    /**
     * Places the tag at the top right with the same top and right margins the countdown uses, at
     * 0.8 alpha; it needs a non-null container.
     */
    protected final void addWifiTag() {
        int wWidth = dimens.getDimen(DimenKey.M_TAG_W);
        int wHeight = dimens.getDimen(DimenKey.MQ_TAG_H);
        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(wWidth, wHeight);
        lParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lParams.topMargin = dimens.getDimen(DimenKey.CARD_V_COUNTDOWN_T_MG);
        lParams.rightMargin = dimens.getDimen(DimenKey.EXPANDABLE_VIDEO_COUNTDOWN_RIGHT_MARGIN);
        this.wifiTagView = this.createImageView(wWidth, wHeight, lParams);
        this.wifiTagView.setBackgroundDrawable(this.resourceLoader.loadDrawable("wifi_tag.png"));
        this.wifiTagView.setAlpha(0.8f);
        this.container.addView(this.wifiTagView);
    }

    @Override
    public boolean startPlayback() {
        if ((this.watchAgainButton == null || this.watchAgainButton.getVisibility() != View.VISIBLE) && super.startPlayback()) {
            this.playing = true;
            this.finished = false;
            if (this.adCache.isReady() && (! this.started2)) {
                return true;
            } else {
                this.playVideo();
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public final boolean stopPlayback() {
        if (! super.stopPlayback()) {
            return false;
        } else {
            this.onPlay();
            if (this.handler != null) {
                this.handler.removeCallbacks(this.playRunnable);
                this.handler.removeCallbacks(this.hideRunnable);
            }
            if (this.playing) {
                Logger.debug(TAG, "stop video");
                if (this.adCache != null && this.adCache.isCurrent(this.adKey)) {
                    this.adCache.stop(this.adKey);
                    // A finished video keeps whatever cover hideControls chose; otherwise the
                    // cover shows the last frame so the stop does not leave a blank area.
                    if (! this.finished && this.coverView != null && this.videoView != null) {
                        BitmapDrawable coverDraw;
                        // A frame is captured only if none is held; the result is still checked
                        // for null and for a recycled bitmap below.
                        if (this.videoView.frame == null) {
                            this.videoView.captureFrame();
                        }
                        Bitmap bmap = this.videoView.frame;
                        if (bmap != null && !bmap.isRecycled()) {
                            // releaseCover resets this tag to NONE when it drops the frame.
                            this.coverView.setTag(PreloadMode.LATEST);
                            coverDraw = new BitmapDrawable(bmap);
                            this.coverView.setBackgroundDrawable(coverDraw);
                        } else {
                            // With no usable frame, the cover falls back to the cover asset.
                            this.loadIconImage(AssetSlot.COVER, this.coverView);
                        }
                        this.showCover();
                    }
                }
                if (this.adRenderer != null) {
                    this.adRenderer.pause();
                }
                this.replaying = true;
                if (this.videoView != null) {
                    // Rendering stays off while stopped; onShow turns it back on.
                    this.videoView.rendering = false;
                }
                this.hideControls();
            }
            this.playing = false;
            return true;
        }
    }

    /**
     * Plain concatenation of the storage base path and the file name; no separator is added
     * between them.
     */
    public String buildCoverUrl(VideoAsset videoAsset) {
        return FileStorage2.getInstance(this.context).basePath + videoAsset.fileName;
    }

    @Override
    public void release() {
        this.completed = true;
        this.releaseCover();
        if (this.videoView != null) {
            VideoTextureView textureView = this.videoView;
            textureView.releaseFrame();
            try {
                textureView.setOnLongClickListener(null);
                textureView.setOnClickListener(null);
                textureView.setOnDragListener(null);
                textureView.setOnFocusChangeListener(null);
                textureView.setOnTouchListener(null);
            } catch (Throwable e1) {
                Logger.error(e1);
            }
            // The insets listener exists only from API 20, and nested scrolling is stopped only
            // from API 21.
            if (Build.VERSION.SDK_INT >= 20) {
                try {
                    textureView.setOnApplyWindowInsetsListener(null);
                } catch (Throwable e1) {
                    Logger.error(e1);
                }
            }
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    textureView.stopNestedScroll();
                } catch (Throwable e1) {
                    Logger.error(e1);
                }
            }
            try {
                textureView.jumpDrawablesToCurrentState();
                textureView.destroyDrawingCache();
            } catch (Throwable e1) {
                Logger.error(e1);
            }
            // The frame is released once more after 2000 ms through FrameReleaseTask on the view's
            // own handler, and only above API 14.
            if (textureView.handler != null && Build.VERSION.SDK_INT > 14) {
                textureView.handler.postDelayed(new FrameReleaseTask(textureView), 2000L);
            }
        }
        if (ServerConfig.isVerbose) {
        }
        this.errorListener = null;
        if (this.adCache != null) {
            // Stops the player for adKey without the isCurrent check used elsewhere; super.release
            // runs last.
            this.adCache.stop(this.adKey);
        }
        super.release();
    }

    @Override
    public final void applyOptions(Map<String, Object> hashOptions) {
        super.applyOptions(hashOptions);
        if (hashOptions == null) {
            return;
        }
        Iterator iterator = hashOptions.keySet().iterator();
        while (iterator.hasNext()) {
            String keyString = (String) iterator.next();
            try {
                if (keyString.equals("VIDEO_AUTO_REPEAT")) {
                    this.autoRepeat = ((Boolean) hashOptions.get(keyString)).booleanValue();
                }
            } catch (Throwable e1) {
                Logger.error(e1);
            }
        }
    }

    /**
     * Marks the controls as shown and posts refreshRunnable. It shows the countdown and info strip
     * and resumes the renderer, restoring audio when soundOn is true or only updating the volume
     * when it is false. It then hides the cover and overlay, drops any frame-backed cover and
     * turns rendering back on.
     */
    public void onShow() {
        this.controlsShown = true;
        if (this.handler != null) {
            this.handler.post(this.refreshRunnable);
        }
        if (this.countdownView != null) {
            this.countdownView.setVisibility(View.VISIBLE);
        }
        if (this.infoView != null) {
            this.infoView.setVisibility(View.VISIBLE);
        }
        if (this.progressBar != null) {
            this.progressBar.finish();
        }
        if (this.adRenderer != null) {
            this.adRenderer.resume();
            if (this.soundOn) {
                this.adRenderer.resetAudio();
            } else {
                this.adRenderer.updateVolume();
            }
        }
        ThreadUtils.setVisibility(View.GONE, this.coverView);
        this.hideOverlayViews();
        this.releaseCover();
        if (this.videoView != null) {
            this.videoView.rendering = true;
        }
    }

    /**
     * Notifies every eventItem through onComplete, cancels the hide and refresh tasks, and hides
     * the countdown and info strip, then chooses what covers the video.
     */
    public void hideControls() {
        this.controlsShown = false;
        if (this.eventItems != null) {
            Iterator iterator = this.eventItems.iterator();
            while (iterator.hasNext()) {
                CardCallback callback = (CardCallback) iterator.next();
                callback.onComplete();
            }
        }
        if (this.handler != null) {
            this.handler.removeCallbacks(this.hideRunnable);
            this.handler.removeCallbacks(this.refreshRunnable);
        }
        if (this.countdownView != null) {
            this.countdownView.setVisibility(View.GONE);
        }
        if (this.infoView != null) {
            this.infoView.setVisibility(View.GONE);
        }
        // Watch-again is added only when the card spans at least half the screen: a 500 px card on
        // a 1080 px screen gives 0.46, so only the overlay is shown.
        if (this.finished && (! this.autoRepeat)) {
            this.showCover();
            if (((float) cardWidth / dimens.getScreenWidth()) < 0.5f) {
                ThreadUtils.setVisibility(View.VISIBLE, this.overlayView);
            } else {
                ThreadUtils.setVisibility(View.VISIBLE, this.overlayView, this.watchAgainButton);
            }
        } else if (this.adCache != null && (!this.adCache.isReady() || this.adCache.isCurrent(this.adKey))) {
            if (ServerConfig.isVerbose) {
            }
        } else {
            this.showCover();
        }
    }

    /**
     * Always returns true. Controls are hidden through ErrorHideTask only if they are currently
     * shown and a handler exists; what must be non-null because it is logged with toString.
     */
    public boolean onVideoError(Player mp, JSONObject what) {
        Logger.debug(TAG, "onError, %s", what.toString());
        if (this.controlsShown && this.handler != null) {
            this.handler.post(new ErrorHideTask(this));
        }
        return true;
    }

    @Override
    public final void onFocusChanged(boolean autoRepeat) {
        this.autoRepeat = autoRepeat;
    }

    /**
     * Runs playRunnable synchronously on the caller's thread; removeCallbacks in stopPlayback has
     * no effect on a run already under way.
     */
    protected final void playVideo() {
        Logger.debug(TAG, "play video");
        this.playRunnable.run();
    }

    public final void showCover() {
        ThreadUtils.setVisibility(View.VISIBLE, this.coverView);
    }

    protected final void hideOverlayViews() {
        ThreadUtils.setVisibility(View.GONE, this.overlayView, this.watchAgainButton);
    }

    @Override
    public void onPlay() {
        this.soundOn = true;
        if (this.infoView != null) {
            this.infoView.refreshLoadingImages();
        }
        if (this.adCache != null && this.adCache.isCurrent(this.adKey)) {
            this.adCache.setMuted(!this.soundOn);
            if (this.adRenderer != null) {
                this.adRenderer.resetAudio();
            }
        }
    }

    @Override
    public void onPrepare() {
        this.soundOn = false;
        if (this.infoView != null) {
            this.infoView.refreshIdleImages();
        }
        if (this.adCache != null && this.adCache.isCurrent(this.adKey)) {
            this.adCache.setMuted(!this.soundOn);
            if (this.adRenderer != null) {
                this.adRenderer.updateVolume();
            }
        }
    }

    @Override
    public final boolean canStart() {
        return this.soundOn;
    }

    protected static void noOp() {
    }

    /**
     * Uses the card width and the scaled video height, centred horizontally and offset by
     * borderSize; the container and overlay share these params, so the overlay covers exactly the
     * video area.
     */
    protected final RelativeLayout.LayoutParams getVideoLayoutParams() {
        RelativeLayout.LayoutParams rLayout = new RelativeLayout.LayoutParams(cardWidth, getScaledMediaSize(AssetSlot.VIDEO));
        rLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rLayout.topMargin = borderSize;
        return rLayout;
    }

    @Override
    public RelativeLayout.LayoutParams createContainerParams() {
        return getVideoLayoutParams();
    }

    private RelativeLayout.LayoutParams createWatchAgainLayoutParams() {
        RelativeLayout.LayoutParams rLayout = new RelativeLayout.LayoutParams(dimens.getDimen(DimenKey.WATCH_AGAIN_WIDTH), dimens.getDimen(DimenKey.WATCH_AGAIN_HEIGHT));
        rLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Centres the button vertically within the video area: a video height of 400 and a button
        // height of 100 give a top margin of 150.
        rLayout.topMargin = (getScaledMediaSize(AssetSlot.VIDEO) - dimens.getDimen(DimenKey.WATCH_AGAIN_HEIGHT)) / 2;
        return rLayout;
    }

    protected final RelativeLayout.LayoutParams createCenteredLayoutParams() {
        RelativeLayout.LayoutParams rLayout = new RelativeLayout.LayoutParams(cardWidth, getScaledMediaSize(AssetSlot.VIDEO));
        rLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        return rLayout;
    }

    /**
     * The id 10001 is the anchor that createCoverLayoutParams aligns the cover to. The video view
     * is added, and only dereferenced, when the cache is ready; otherwise an empty layout comes
     * back, which matches createVideoContainer passing null in that same case.
     */
    public RelativeLayout createVideoLayout(VideoTextureView videoView) {
        RelativeLayout rLayout = new RelativeLayout(this.context);
        rLayout.setLayoutParams(this.getVideoLayoutParams());
        rLayout.setId(10001);
        if (this.adCache != null && this.adCache.isReady()) {
            videoView.setId(200);
            videoView.setLayoutParams(this.createCenteredLayoutParams());
            videoView.setSurfaceTextureListener(new SurfaceListener(this));
            videoView.setOnClickListener(this.clickListener3);
            rLayout.addView(videoView);
        }
        return rLayout;
    }

    protected final RelativeLayout createVideoContainer() {
        if (ServerConfig.isVerbose) {
        }
        if (this.adCache.isReady()) {
            this.videoView = new VideoTextureView(this.context);
        }
        return this.createVideoLayout(this.videoView);
    }

    protected final RelativeLayout.LayoutParams createCoverLayoutParams() {
        RelativeLayout.LayoutParams rLayout = new RelativeLayout.LayoutParams(cardWidth, getScaledMediaSize(AssetSlot.COVER));
        rLayout.addRule(RelativeLayout.ALIGN_TOP, 10001);
        rLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        return rLayout;
    }

    /**
     * Returns null when the model has no cover asset, so all later cover handling is skipped for
     * such ads.
     */
    public ImageView createCoverView() {
        if (! this.adModel.hasAsset(AssetSlot.COVER)) {
            return null;
        } else {
            RelativeLayout.LayoutParams rLayout = this.createCoverLayoutParams();
            ImageView coverView = new ImageView(this.context);
            coverView.setBackgroundColor(Color.WHITE);
            coverView.setScaleType(ImageView.ScaleType.FIT_XY);
            coverView.setLayoutParams(rLayout);
            this.loadIconImage(AssetSlot.COVER, coverView);
            return coverView;
        }
    }

    /**
     * Black at alpha 128, hidden and not clickable at first; hideControls shows it, and
     * hideIconIfNarrow makes it clickable in compact mode.
     */
    protected final ImageView createOverlayView() {
        RelativeLayout.LayoutParams rLayout = this.getVideoLayoutParams();
        ImageView overlay = new ImageView(this.context);
        overlay.setBackgroundColor(Color.BLACK);
        overlay.setLayoutParams(rLayout);
        overlay.getBackground().setAlpha(128);
        overlay.setVisibility(View.GONE);
        overlay.setEnabled(false);
        overlay.setClickable(false);
        return overlay;
    }

    /**
     * Hidden at first; clicks go to WatchAgainListener, and startPlayback refuses while the button
     * is visible.
     */
    protected final ImageButton createWatchAgainButton() {
        ImageButton wButton = new ImageButton(this.context);
        wButton.setLayoutParams(this.createWatchAgainLayoutParams());
        wButton.setVisibility(View.GONE);
        wButton.setBackgroundDrawable(this.resourceLoader.loadDrawable("btn_watch_again.png"));
        wButton.setOnClickListener(new WatchAgainListener(this));
        return wButton;
    }

    /**
     * Size and margins come from InfoCellSource, and clicks share clickListener3 with the video
     * view.
     */
    public CellStrip createInfoView() {
        CellSource cSource = new InfoCellSource(this);
        RelativeLayout.LayoutParams iLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, cSource.getHeight());
        iLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        iLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iLayout.topMargin = cSource.getTopMargin();
        iLayout.leftMargin = cSource.getLeftMargin();
        DisplayMode dMode = DisplayMode.NORMAL;
        CellStrip infoView = CellStrip.create(this.context, cSource, iLayout);
        infoView.setOnClickListener(this.clickListener3);
        return infoView;
    }

    public CountdownTextView createCountdownView() {
        RelativeLayout.LayoutParams ctLayout = new RelativeLayout.LayoutParams(dimens.getDimen(DimenKey.EXPANDABLE_VIDEO_COUNTDOWN_TEXT_WIDTH), dimens.getDimen(DimenKey.EXPANDABLE_VIDEO_COUNTDOWN_TEXT_SIZE));
        ctLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        ctLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ctLayout.topMargin = dimens.getDimen(DimenKey.CARD_V_COUNTDOWN_T_MG);
        ctLayout.rightMargin = dimens.getDimen(DimenKey.EXPANDABLE_VIDEO_COUNTDOWN_RIGHT_MARGIN);
        // The countdown starts from the video asset's duration, or from 0 when the model has no
        // video asset.
        int duration = this.adModel.hasAsset(AssetSlot.VIDEO) ? ((VideoAsset) this.adModel.getAsset(AssetSlot.VIDEO)).duration : 0;
        CountdownTextView countdownView = new CountdownTextView(this.context, duration, dimens.getDimen(DimenKey.EXPANDABLE_VIDEO_COUNTDOWN_TEXT_SIZE));
        countdownView.setLayoutParams(ctLayout);
        countdownView.setAlign(Paint.Align.RIGHT);
        return countdownView;
    }

    @Override
    public final boolean startTracking() {
        if (! super.startTracking()) {
            return false;
        } else {
            if (this.eventItems != null && this.eventItems.size() > 0) {
                Iterator iterator = this.eventItems.iterator();
                while (iterator.hasNext()) {
                    CardCallback callback = (CardCallback) iterator.next();
                }
            }
            return true;
        }
    }

    @Override
    public final boolean stopTracking() {
        if (! super.stopTracking()) {
            return false;
        } else {
            if (this.eventItems != null && this.eventItems.size() > 0) {
                Iterator iterator = this.eventItems.iterator();
                while (iterator.hasNext()) {
                    CardCallback callback = (CardCallback) iterator.next();
                }
            }
            return true;
        }
    }

    /**
     * Acts only when both cover and video views exist and the cover's background is a captured
     * frame (a BitmapDrawable). The drawable callback is detached before the captured frame is
     * released.
     */
    private void releaseCover() {
        if (this.coverView != null && this.videoView != null) {
            BitmapDrawable coverDraw = this.coverView.getBackground() instanceof BitmapDrawable ? (BitmapDrawable) this.coverView.getBackground() : null;
            if (coverDraw != null) {
                coverDraw.setCallback(null);
                this.coverView.setBackgroundDrawable(null);
                this.coverView.setTag(PreloadMode.NONE);
                this.videoView.releaseFrame();
            }
        }
    }

    @Override
    public void onLayoutChanged(int width) {
        super.onLayoutChanged(width);
        if (this.container != null) {
            this.container.setLayoutParams(this.getVideoLayoutParams());
        }
        if (ServerConfig.isVerbose) {
        }
        if (this.videoView != null) {
            this.videoView.setLayoutParams(this.createCenteredLayoutParams());
        }
        if (this.coverView != null) {
            this.coverView.setLayoutParams(this.createCoverLayoutParams());
        }
        if (this.overlayView != null) {
            this.overlayView.setLayoutParams(this.getVideoLayoutParams());
        }
        if (this.watchAgainButton != null) {
            this.watchAgainButton.setLayoutParams(this.createWatchAgainLayoutParams());
        }
        this.hideIconIfNarrow(width);
        this.layoutContent();
    }

    @Override
    protected final void hideIconIfNarrow(int width) {
        super.hideIconIfNarrow(width);
        if (this.compact) {
            if (this.infoView != null) {
                this.infoView.setVisibility(View.GONE);
            }
            if (this.countdownView != null) {
                this.countdownView.setVisibility(View.GONE);
            }
            if (this.extraView != null) {
                this.extraView.setVisibility(View.GONE);
            }
            if (this.wifiTagView != null) {
                this.wifiTagView.setVisibility(View.GONE);
            }
            if (this.extraInfoView != null) {
                this.extraInfoView.setVisibility(View.GONE);
            }
            if (this.watchAgainButton != null) {
                this.watchAgainButton.setVisibility(View.GONE);
            }
            if (this.overlayView != null) {
                this.overlayView.setEnabled(true);
                this.overlayView.setClickable(true);
                this.overlayView.setOnClickListener(new CoverClickListener(this));
            }
        } else {
            if (this.infoView != null) {
                this.infoView.setVisibility(View.VISIBLE);
            }
            if (this.countdownView != null) {
                this.countdownView.setVisibility(View.VISIBLE);
            }
            if (this.wifiTagView != null) {
                this.wifiTagView.setVisibility(View.VISIBLE);
            }
            if (this.extraView != null) {
                this.extraView.setVisibility(View.VISIBLE);
            }
            if (this.overlayView != null) {
                this.overlayView.setEnabled(false);
                this.overlayView.setClickable(false);
                this.overlayView.setOnClickListener(null);
                if (this.overlayView.getVisibility() == View.VISIBLE && this.watchAgainButton != null) {
                    this.watchAgainButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public final int getLayoutMode() {
        return this.progress;
    }

    @Override
    public final int getSlotIndex() {
        if (this.videoDuration == - 1 && this.adModel.hasAsset(AssetSlot.VIDEO)) {
            this.videoDuration = ((VideoAsset) this.adModel.getAsset(AssetSlot.VIDEO)).duration;
            this.durationLoaded = true;
        }
        return this.videoDuration;
    }
}
