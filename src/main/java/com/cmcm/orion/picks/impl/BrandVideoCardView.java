/*
 * Shows a cached VAST video ad inside a card, with a cover image, mute, skip, countdown,
 * learn-more and replay overlays. bindAd builds the layout, points the player at the cached file
 * and creates the VastTracker, so it must succeed before the focus, visibility and click handlers
 * run, since they use the tracker. After that, the player calls onTimeUpdate with each play state
 * and onSizeChanged with duration and position. Those two methods keep currentPosition,
 * videoDuration and the tracker's counters in step, and they fire quartile, pause, resume and
 * impression events. A ProgressPoller is posted to mHandler while the video should advance and
 * removed on pause, completion, skip and destroy. Clicks either launch a detail or full-screen
 * activity that is handed the same tracker, or restart playback inline.
 */
package com.cmcm.orion.picks.impl;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.orion.adsdk.Const;
import com.cmcm.orion.adsdk.InternalAdError;
import com.cmcm.orion.adsdk.R;
import com.cmcm.orion.picks.util.AdItem;
import com.cmcm.orion.picks.api.BrandScreenCardView;
import com.cmcm.orion.picks.api.BrandScreenAd;
import com.cmcm.orion.picks.api.CardData;
import com.cmcm.orion.picks.impl.player.Mp4Viewer;
import com.cmcm.orion.adsdk.AdSdkManager;
import com.cmcm.orion.picks.impl.cache.DiskCache;
import com.cmcm.orion.picks.api.AdReportSender;
import com.cmcm.orion.utils.AsyncRunner;
import com.cmcm.orion.utils.ConfigUtils;
import com.cmcm.orion.utils.NetworkUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@TargetApi(14)
public final class BrandVideoCardView extends BrandScreenCardView implements View.OnClickListener, PicksCallback {
    /**
     * Context from the constructor, used to start activities, resolve cached file paths and read
     * volume.
     */
    private Context mContext;
    /**
     * Ad item set by bindAd; null before then, and getMtType and onDestroy check for that.
     */
    AdItem adData;
    /**
     * Extras map from bindAd; it supplies the cover bitmap path and is passed on to the activities
     * this view starts.
     */
    private HashMap<String, String> extras;
    VastModel videoAd;
    /**
     * Created in bindAd only when a media file is picked, and shared with the detail and
     * full-screen activities; progressCounter holds the position and progressIndex holds the
     * duration.
     */
    VastTracker tracker;
    private Mp4Viewer videoPlayer;
    private ImageButton muteButton;
    private TextView skipButton;
    private RelativeLayout replayLayout;
    private ImageView replayButton;
    private TextView learnMoreButton;
    private TextView sponsoredView;
    private TextView countDownView;
    /**
     * Set by bindData; the skip button does nothing while this is null.
     */
    private CardData callback;
    private ImageView coverImage;
    /**
     * Weak reference to a frame taken from the cached video, so a rebind can reuse it if it has
     * not been collected.
     */
    private WeakReference<Bitmap> coverBitmapRef;

    // Last state reported by the player (3 = playing, 5 = completed); -1 before the first report
    private int playState = -1;

    /**
     * Playback position in milliseconds, as last accepted by onSizeChanged or copied back from the
     * tracker.
     */
    private int currentPosition;

    /**
     * Duration in milliseconds as reported by the player; it stays 0 until the first onSizeChanged
     * call.
     */
    private int videoDuration;

    /**
     * Recomputed in bindAd: true only when the ad has a non-empty deep link, which routes clicks
     * to the detail activity.
     */
    private boolean clickable = true;
    /**
     * True only when the VAST model has a non-empty click-through, which lets the tracker open the
     * ad.
     */
    private boolean learnMoreClickable = true;

    private boolean muted;
    private boolean showMuteButton = false;
    private boolean showSkipButton = false;
    private boolean showReplayButton = true;
    private boolean showLearnMoreButton = true;
    private boolean showSponsoredView = true;
    private boolean showCountDown = true;
    /**
     * Inverse of setClickNotToFull; when false, a tap restarts playback inline instead of going
     * full screen.
     */
    private boolean fullScreenOnClick = true;
    /**
     * Makes sure SKIP is tracked at most once per view.
     */
    private boolean skipped = false;
    private boolean autoReplay = false;
    private boolean externalLandingPage = false;

    /**
     * Makes sure SHOW_SUCCESS is reported and CompleteTask is run only on the first entry into the
     * playing state.
     */
    private boolean playSuccessReported = false;
    /**
     * Last window focus value; onWindowVisibilityChanged posts the poller only while this is true.
     */
    private boolean windowFocused = true;
    /**
     * When true, returning to the playing state mid-video is tracked as RESUME; volatile so that a
     * write from another thread is seen here.
     */
    volatile boolean resumeOnSeek = true;
    /**
     * Posted to mHandler while playback should progress; every stop path removes it so it does not
     * keep running.
     */
    private Runnable progressTask = new ProgressPoller(this);
    /**
     * Created in the constructor, so it runs on the Looper of the thread that built the view.
     */
    Handler mHandler;
    /**
     * Time of the last click that was accepted, used for the 200 ms debounce.
     */
    private long lastClickTime = 0;
    /**
     * Makes sure CREATE_VIEW, the impression and removal of the cached model each happen once, at
     * the first positive position.
     */
    private boolean createViewReported;
    private boolean firstQuartileSent = false;
    private boolean midpointSent = false;
    private boolean thirdQuartileSent = false;


    /**
     * Returns 0 until bindAd has set an ad item.
     */
    @Override
    public final int getMtType() {
        return this.adData != null ? this.adData.getMtType() : 0;
    }

    /**
     * Returns the VAST model's load time value, or 0 before bindAd.
     */
    @Override
    public final long getVideoSize() {
        return this.videoAd != null ? this.videoAd.getLoadTime() : 0L;
    }

    /**
     * Clamps an unset or non-positive duration to 0.
     */
    @Override
    public final long getVideoDuration() {
        return this.videoDuration > 0 ? this.videoDuration : 0L;
    }

    /**
     * The no-argument Handler needs a Looper on the current thread, so the view must be built on
     * such a thread, normally the UI thread.
     */
    public BrandVideoCardView(Context context) {
        super(context, null, 0);
        this.mContext = context;
        mHandler = new Handler();
    }

    /**
     * Ready only when the model is available, the video file is in the disk cache, the network is
     * up and the extension's time check passes. Whenever a model exists, a detail event is
     * reported with these flags. On any failure, including a missing model, the ad is removed from
     * the PicksManager for its posid.
     */
    @Override
    public final boolean isPrepared() {
        if (this.videoAd != null) {
            boolean modelValid = this.videoAd.isAvailable();
            boolean fileExist = AdEventReporter.fileExists(DiskCache.getFilePath(this.videoAd.getVideoUrl(this.mContext)));
            boolean networkAvailable = NetworkUtils.isNetworkAvailable(this.mContext);

            // adData is read here without a null check, so a model must never be present without
            // an ad item.
            boolean st_valid = ConfigUtils.isTimeValid(this.adData.getExtension(), true, false);
            boolean canShow = modelValid && fileExist && networkAvailable && st_valid;
            new StringBuilder("vast:canShow: model valid:").append(modelValid).append(", media file exist:").append(fileExist).append(",network available:").append(networkAvailable).append(", st et valid:").append(st_valid);
            String ss = "Ad Expired = " + modelValid + "File Exist =" + fileExist + "Network Available =" + networkAvailable;
            this.reportEvent(Const.Event.CREATE_VIEW_DETAIL_INFO, InternalAdError.UNKNOWN_ERROR.withMessage(ss));
            if (canShow) {
                return true;
            }
        }
        if (this.adData != null) {
            PicksManager.getInstance(this.getContext(), this.adData.getPosid()).removeAd(adData);
        }
        return false;
    }


    /**
     * Needs all four arguments to be non-null. It stores the ad, inflates the layout into this
     * view, wires every clickable child to onClick and configures the player. It returns false,
     * and tracks VAST error 403, when the model yields no playable media file; in that case
     * tracker stays null.
     */
    public final boolean bindAd(AdItem adItem, HashMap<String, String> hashMap, VastModel mediaUrl, BrandScreenAd rfrshAd) {
        if (adItem == null || hashMap == null || mediaUrl == null || rfrshAd == null) {
            return false;
        }
        this.adData = adItem;
        this.extras = hashMap;
        this.videoAd = mediaUrl;

        Context context = this.mContext;

        // Reported before the tracker exists on a first bind, so reportEvent sends no cache map
        // and an empty spdpid.
        this.reportEvent(Const.Event.GET_VIEW, null);
        View.inflate(context, R.layout.brand_video_top_layout_s, this);
        this.videoPlayer = (Mp4Viewer) this.findViewById(R.id.mp4_viewer);
        this.videoPlayer.setOnClickListener(this);
        this.muteButton = (ImageButton) this.findViewById(R.id.button_mute_unmute);
        this.muteButton.setOnClickListener(this);
        this.skipButton = (TextView) this.findViewById(R.id.button_skip);
        this.skipButton.setVisibility(View.VISIBLE);
        this.skipButton.setOnClickListener(this);
        this.replayLayout = (RelativeLayout) this.findViewById(R.id.brand_replay_layout);
        this.replayButton = (ImageView) this.findViewById(R.id.brand_replay_button);
        this.replayButton.setOnClickListener(this);
        this.learnMoreButton = (TextView) this.findViewById(R.id.button_learn_more);
        this.learnMoreButton.setOnClickListener(this);
        this.sponsoredView = (TextView) this.findViewById(R.id.sponsored_view);
        this.countDownView = (TextView) this.findViewById(R.id.button_seconds);
        this.coverImage = (ImageView) this.findViewById(R.id.iv_cover_image);

        // Autostart is off while the view is wired; further down it is set to autoReplay once a
        // media file is found.
        this.videoPlayer.setAutoStart(false);
        this.videoPlayer.setOnErrorListener(new MediaErrorListener(this));
        // The player sends its callbacks straight to this view through this field, and the state
        // and size listeners are attached below.
        this.videoPlayer.listener = this;
        String deepLink = adItem.getDeepLink();
        String clickThrough = mediaUrl.getClickThrough();

        // Example: an empty deep link with a non-empty click-through gives clickable false and
        // learnMoreClickable true, so a tap on the video goes down the learn-more path.
        this.clickable = !TextUtils.isEmpty(deepLink);
        this.learnMoreClickable = !TextUtils.isEmpty(clickThrough);

        String learnMore = mediaUrl.getButtonTxt();
        // The button text comes from the VAST model, then the string resource, and finally the
        // literal fallback if the resource lookup throws.
        if (this.clickable || this.learnMoreClickable) {
            if (TextUtils.isEmpty(learnMore)) {
                learnMore = "LEARN MORE";
                try {
                    learnMore = this.getContext().getString(R.string.brand_learn_more_text);
                } catch (Exception ex) {
                }
            }
            this.learnMoreButton.setText(learnMore);
        }
        MediaFile mediaToShow = mediaUrl.pickMediaFile(this.mContext);
        if (mediaToShow != null) {
            String filePath = DiskCache.getFilePath(mediaToShow.getVideoUrl());
            this.videoPlayer.setDataSource(filePath);
            this.videoPlayer.setDuration((int) videoAd.getDuration());

            // Starts muted; the muted flag and the zero volume are set together so that mute and
            // unmute read the right state.
            this.muted = true;

            this.videoPlayer.setVolume(0.0f, 0.0f);

            this.videoPlayer.setStateListener(this);
            this.videoPlayer.setSizeListener(this);
            this.videoPlayer.setAutoStart(autoReplay);

            this.tracker = new VastTracker(this.videoAd);

            // Whole seconds plus one; for example, a duration of 15000 gives 15, shown as "16s".
            int countdown = (int) (mediaUrl.getDuration() / 1000);
            this.countDownView.setText(String.format(Locale.getDefault(), "%ds", countdown + 1));

            Bitmap tempBmp = null;
            String bigBmPath = (String) hashMap.get("key_video_background_bitmap");
            String smallBmPath = (String) hashMap.get("key_video_cover_bitmap");
            // With no cover path in the extras, a frame from the cached video file is used and
            // kept in the weak reference; otherwise the given image path is decoded.
            if (TextUtils.isEmpty(smallBmPath)) {
                if (this.videoAd == null) {
                    tempBmp = null;
                } else {
                    String coverpath = DiskCache.getFilePath(this.videoAd.getVideoUrl(this.mContext));
                    String fullCoverPath = coverpath;
                    if (null != this.coverBitmapRef) {
                        tempBmp = this.coverBitmapRef.get();
                        if (tempBmp == null) {
                            tempBmp = AdMediaUtils.getVideoFrame(fullCoverPath);
                            this.coverBitmapRef = new WeakReference<>(tempBmp);
                        }
                    } else {
                        tempBmp = AdMediaUtils.getVideoFrame(fullCoverPath);
                        this.coverBitmapRef = new WeakReference<>(tempBmp);
                    }
                }
            } else {
                tempBmp = AdMediaUtils.decodeSampledBitmap(smallBmPath);
            }

            // If no bitmap could be produced, the cover image keeps whatever the layout gives it.
            if (tempBmp != null) {
                this.coverImage.setImageBitmap(tempBmp);
            }

            // Mute, skip, sponsored and countdown follow their flags. Learn-more and replay are
            // hidden in every case here, because passing GONE as the visible value keeps them
            // hidden until showCoverState(true).
            this.setVisibilityIf(this.muteButton, this.showMuteButton, View.VISIBLE);
            this.setVisibilityIf(this.skipButton, this.showSkipButton, View.VISIBLE);
            this.setVisibilityIf(this.learnMoreButton, this.showLearnMoreButton, View.GONE);
            this.setVisibilityIf(this.replayLayout, this.showReplayButton, View.GONE);
            this.setVisibilityIf(this.sponsoredView, this.showSponsoredView, View.VISIBLE);
            this.setVisibilityIf(this.countDownView, this.showCountDown, View.VISIBLE);


            return true;
        } else {
            VastTracker.trackError(this.videoAd, 403);
        }
        return false;
    }


    /**
     * Sets trueVisibility when flag is true and GONE otherwise. A null view is ignored, so setters
     * called before bindAd only record the flag.
     */
    private static void setVisibilityIf(View theView, boolean flag, int trueVisibility) {
        if (theView != null) {
            if (flag) {
                theView.setVisibility(trueVisibility);
            } else {
                theView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void bindData(CardData cardData) {
        this.callback = cardData;
    }


    /**
     * true shows the cover state: replay, learn-more (only if some click target exists) and the
     * cover image, with mute and countdown hidden and the countdown text cleared. false shows the
     * playback overlay.
     */
    private void showCoverState(boolean isShow) {
        if (isShow) {
            setVisibilityIf(muteButton, showMuteButton, View.GONE);
            setVisibilityIf(replayLayout, showReplayButton, View.VISIBLE);
            if (clickable || learnMoreClickable) {
                setVisibilityIf(learnMoreButton, this.showLearnMoreButton, View.VISIBLE);
            }
            setVisibilityIf(countDownView, showCountDown, View.GONE);
            this.countDownView.setText("");
            this.coverImage.setVisibility(View.VISIBLE);
        } else {
            setVisibilityIf(muteButton, showMuteButton, View.VISIBLE);
            setVisibilityIf(replayLayout, showReplayButton, View.GONE);
            setVisibilityIf(learnMoreButton, showLearnMoreButton, View.GONE);
            setVisibilityIf(countDownView, showCountDown, View.VISIBLE);
            this.coverImage.setVisibility(View.GONE);
        }
    }

    /**
     * Gaining focus before completion posts the poller. On losing focus, or on gaining it after
     * completion, a completed video is stopped and reset to the cover, the poller is removed and
     * playback is paused. tracker is used without a null check, so this needs a successful bindAd.
     */
    @Override
    public final void onWindowFocusChanged(boolean windowStatus) {
        super.onWindowFocusChanged(windowStatus);
        this.windowFocused = windowStatus;
        if (this.mHandler != null) {
            if (windowStatus && !this.tracker.isCompleted()) {
                this.mHandler.post(this.progressTask);
            } else {
                if (tracker.isCompleted()) {
                    if (this.videoPlayer != null) {
                        this.videoPlayer.stop();
                    }

                    resetToCover();
                }
                this.mHandler.removeCallbacks(this.progressTask);
                // pause the play
                toggleVideoPlayback(false);
            }

        }
    }

    /**
     * Acts only when the window becomes VISIBLE: a completed video returns to the cover without
     * polling, otherwise polling resumes only if the window also has focus.
     */
    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            if (this.tracker.isCompleted()) {
                if (this.videoPlayer != null) {
                    this.videoPlayer.stop();
                }
                resetToCover();
                if (this.mHandler != null) {
                    this.mHandler.removeCallbacks(this.progressTask);
                }
            } else if (this.mHandler != null && !tracker.isCompleted() && this.windowFocused) {
                this.mHandler.post(this.progressTask);
            }

        }
    }


    /**
     * Does nothing until bindAd has created the tracker. Start is skipped when the player is
     * already playing or tracker.ready is set; pause is skipped for player states 4 and 6.
     */
    final void toggleVideoPlayback(boolean start) {
        if (mContext != null && this.videoAd != null && this.tracker != null) {
            if (start) {
                if (playState != 3 && !this.tracker.ready) {
                    this.videoPlayer.start();
                }
            } else {
                if (playState != 4 && playState != 6) {
                    this.videoPlayer.pause();
                }
            }
        }
    }

    /**
     * Routes clicks by view id after the debounce. A video tap acts only while playing and when
     * landing pages are handled here. Replay tries the landing page before restarting. Mute
     * toggles only while playing. Skip needs bound card data: it stops polling, pauses, and tracks
     * SKIP once.
     */
    @Override
    public final void onClick(View view) {
        // ignore clicks that follow the previous one within 200 ms
        if (System.currentTimeMillis() - this.lastClickTime < 200) {
            return;
        }
        // Only accepted clicks move the timestamp. Example: clicks at 0, 150 and 300 ms give
        // accepted, ignored, accepted, since 300 - 0 >= 200.
        lastClickTime = System.currentTimeMillis();
        int i = view.getId();
        if (i == R.id.mp4_viewer && !this.externalLandingPage) {
            if (isPlaying() && !openLearnMore()) {
                onPlayOrFullScreen();
            }
        } else if (i == R.id.brand_replay_button) {
            if (!openLandingPage()) {
                onPlayOrFullScreen();
            }
        } else if (i == R.id.button_learn_more && !this.externalLandingPage) {
            this.openLearnMore();
        } else if (i == R.id.button_mute_unmute) {
            if (this.isPlaying()) {
                if (this.muted) {
                    unmute();
                } else {
                    mute();
                }
            }
        } else if (i == R.id.button_skip && this.callback != null) {
            this.mHandler.removeCallbacks(this.progressTask);
            toggleVideoPlayback(false);
            if (!this.skipped) {
                this.tracker.trackEvent(VastEvent.SKIP, this.currentPosition, this.videoDuration);
                this.skipped = true;
            }
        }
    }

    private boolean isPlaying() {
        return playState == 3;
    }

    /**
     * Runs only while playing with the mute button shown; a system volume ratio of exactly 0
     * mutes, and any other value unmutes.
     */
    @Override
    public final void onVolumeChanged() {
        if (this.isPlaying() && this.showMuteButton) {
            float currentVolume = AdMediaUtils.getVolume(this.getContext()) / AdMediaUtils.getMaxVolume(this.getContext());
            if (currentVolume == 0.0f) {
                mute();
            } else {
                unmute();
            }
        }
    }

    /**
     * Does nothing when already muted; otherwise it silences the player, swaps the icon and tracks
     * MUTE.
     */
    private void mute() {
        if (!this.muted) {
            this.videoPlayer.setVolume(0.0F, 0.0F);
            this.muted = true;
            this.muteButton.setImageResource(R.drawable.brand_volume_off);
            this.tracker.trackEvent(VastEvent.MUTE, this.videoDuration, this.currentPosition);
        }
    }

    /**
     * Sets the player volume to the system ratio; for example, 5 of a maximum of 15 gives about
     * 0.33. Coming from muted, a ratio of 0 keeps the view muted, and only a positive ratio swaps
     * the icon and tracks UNMUTE.
     */
    private void unmute() {
        if (!this.muted) {
            float v = AdMediaUtils.getVolume(this.getContext()) / AdMediaUtils.getMaxVolume(this.getContext());
            this.videoPlayer.setVolume(v, v);
        } else {
            float v = AdMediaUtils.getVolume(this.getContext()) / AdMediaUtils.getMaxVolume(this.getContext());
            this.videoPlayer.setVolume(v, v);
            this.muted = v <= 0.0f;
            if (!this.muted) {
                this.muteButton.setImageResource(R.drawable.brand_volume_on);
                this.tracker.trackEvent(VastEvent.UNMUTE, this.videoDuration, this.currentPosition);
            }
        }
    }

    /**
     * When true, taps on the video and the learn-more button are ignored. Replay and other click
     * paths still report clicks but start no activity and do not open the ad.
     */
    @Override
    public final void setExternalOpenLandingPage(boolean external) {
        this.externalLandingPage = external;
    }


    /**
     * The deep-link landing page takes priority. Otherwise, with a click-through, playback is
     * paused, CLICKED and CLICK_TRACKING are recorded, and the tracker opens the ad unless landing
     * is external. Returns true when either path handled the click.
     */
    private boolean openLearnMore() {
        boolean opened = false;
        if (!openLandingPage()) {
            if (this.learnMoreClickable) {
                this.toggleVideoPlayback(false);
                this.reportEvent(Const.Event.CLICKED, null);
                this.tracker.trackEvent(VastEvent.CLICK_TRACKING, this.tracker.progressIndex, this.tracker.progressIndex);
                if (!this.externalLandingPage) {
                    this.tracker.openAd(this.getContext());
                }
                opened = true;
            }
        } else {
            opened = true;
        }
        return opened;
    }

    /**
     * Acts only with a deep link. A completed tracker is rewound first so the detail screen starts
     * from zero. The ad, extras and tracker are handed to the activity through a static setter
     * before it starts, and NEW_TASK is set because mContext need not be an Activity.
     */
    private boolean openLandingPage() {
        boolean opened = false;
        if (this.clickable) {
            if (tracker.isCompleted()) {
                this.currentPosition = 0;
                this.tracker.reset();
                this.tracker.updateCompleted(false, this.tracker.progressIndex);
            }
            toggleVideoPlayback(false);

            this.reportEvent(Const.Event.CLICKED, null);

            AdReportSender.report("click", this.adData, this.adData.getPosid(), "");
            if (!externalLandingPage) {
                Intent detailAdIntent = new Intent();
                detailAdIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                detailAdIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                detailAdIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                detailAdIntent.setClass(mContext, BrandScreenDetailVideoActivity.class);
                BrandScreenDetailVideoActivity.setAdData(this.adData, this.extras, this.tracker);
                mContext.startActivity(detailAdIntent);
            }
            opened = true;
        }
        return opened;
    }

    /**
     * Always returns true. A completed tracker is rewound first. With full screen off, a stopped
     * player is reset, restarted and polled, and a playing one is left alone. With full screen on,
     * FULL_SCREEN is tracked and the card video activity is started with the shared tracker.
     */
    private boolean onPlayOrFullScreen() {
        if (tracker.isCompleted()) {
            this.currentPosition = 0;
            this.tracker.reset();
            this.tracker.updateCompleted(false, tracker.progressIndex);
        }

        if (!this.fullScreenOnClick) {
            if (!this.isPlaying()) {
                this.videoPlayer.reset();
                toggleVideoPlayback(true);
                if (this.mHandler != null) {
                    this.mHandler.post(this.progressTask);
                }
            }
            return true;
        }

        Context localContext = this.getContext();
        if (localContext == null) {
            return true;
        }
        this.tracker.trackEvent(VastEvent.FULL_SCREEN, this.tracker.progressIndex, this.currentPosition);

        Intent intent = new Intent(localContext, BrandScreenCardVideoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        BrandScreenCardVideoActivity.setData(this.adData, this.extras, this.tracker, true);
        localContext.startActivity(intent);
        return true;
    }


    /**
     * Gets the new state; this.playState still holds the previous one until the last line, which
     * is what the pause check relies on.
     */
    @Override
    public final void onTimeUpdate(int playState) {
        if (playState == 3) {
            if (!this.tracker.isCompleted()) {
                showCoverState(false);
            }
            // Takes the position from the tracker counter, which the detail or full-screen
            // activity may have advanced. For example, a counter of 4000 with a duration of 15000
            // leads to a RESUME and a seek to 4000 on a later start.
            this.currentPosition = (int) this.tracker.progressCounter;
            if (!this.playSuccessReported) {
                this.playSuccessReported = true;
                this.reportEvent(Const.Event.SHOW_SUCCESS, null);

                // First playback only: SHOW_SUCCESS is reported and CompleteTask runs off the UI
                // thread through AsyncRunner.
                AsyncRunner.execute(new CompleteTask(this));
            } else if (this.currentPosition > 0 && this.currentPosition < this.videoDuration) {
                if (this.resumeOnSeek) {
                    this.tracker.trackEvent(VastEvent.RESUME, this.videoDuration, this.currentPosition);
                }
                this.videoPlayer.seekTo(this.currentPosition);
            }
        }

        // Leaving state 3 for 0, 4, 6, 7 or 8 counts as a pause, unless the position is at zero or
        // the end, or the video has completed.
        if (this.playState == 3 && (playState == 0 || playState == 8 || playState == 4 || playState == 7 || playState == 6)) {
            if (this.videoDuration != this.currentPosition && this.currentPosition > 0 && !this.tracker.isCompleted()) {
                this.tracker.trackEvent(VastEvent.PAUSE, this.videoDuration, this.currentPosition);
            }
        }

        // Completion marks the tracker done. With autoReplay the tracker is rewound to zero;
        // otherwise the counter is pinned to the duration, the player stops, the cover returns and
        // polling ends.
        if (playState == 5) {
            this.tracker.updateCompleted(true, this.videoDuration);

            if (autoReplay) {
                this.currentPosition = 0;
                tracker.reset();
                this.tracker.updateCompleted(false, tracker.progressIndex);
            } else {
                this.tracker.progressCounter = this.videoDuration;

                this.videoPlayer.stop();
                this.resetToCover();
                if (this.mHandler != null) {
                    this.mHandler.removeCallbacks(this.progressTask);
                }
            }
        }

        // Stored last so that every check above compares against the previous state.
        this.playState = playState;
    }

    /**
     * Also marks the tracker completed, so later focus and visibility changes keep the cover
     * instead of resuming.
     */
    private void resetToCover() {
        this.tracker.updateCompleted(true, this.videoDuration);
        this.showCoverState(true);
    }


    /**
     * Accepts a position only when it moves forward. From 0, only values up to 500 are taken;
     * after that, only values at or beyond currentPosition. Example: from 0, 300 is accepted and
     * 4000 ignored; from 4000, 3900 is ignored.
     */
    @Override
    public final void onSizeChanged(int duration, int position) {

        this.videoDuration = duration;
        if ((this.currentPosition == 0 || position >= this.currentPosition) && (this.currentPosition != 0 || position <= 500)) {
            this.currentPosition = position;
            this.tracker.progressCounter = this.currentPosition;
            this.tracker.progressIndex = this.videoDuration;
            if (position > 0) {
                if (this.videoDuration > 0 && position > 0) {
                    // Fraction of the video played; for example, 6000 of 15000 gives 0.4, inside
                    // the first-quartile band [0.25, 0.5). The event is passed to the tracker on
                    // every accepted update that falls in a band.
                    float frac = (float) position / 1000.0F / ((float) this.videoDuration / 1000.0F);
                    if ((double) frac >= 0.25D && (double) frac < 0.5D) {
                        this.tracker.trackEvent(VastEvent.FIRSTQUARTILE, this.videoDuration, position);
                        if (!this.firstQuartileSent) {
                            this.firstQuartileSent = true;
                        }
                    } else if ((double) frac >= 0.5D && (double) frac < 0.75D) {
                        this.tracker.trackEvent(VastEvent.MIDPOINT, this.videoDuration, position);
                        if (!this.midpointSent) {
                            this.midpointSent = true;
                        }
                    } else if ((double) frac >= 0.75D && (double) frac <= 1.0D) {
                        this.tracker.trackEvent(VastEvent.THIRDQUARTILE, this.videoDuration, position);
                        if (!this.thirdQuartileSent) {
                            this.thirdQuartileSent = true;
                        }
                    }
                }
                // On the first positive position, CREATE_VIEW and the impression are tracked and
                // the cached VAST model entry, keyed by tag plus posid, is deleted from disk.
                if (!this.createViewReported) {
                    this.createViewReported = true;
                    this.tracker.trackEvent(VastEvent.CREATE_VIEW, this.videoDuration, 0);
                    this.tracker.trackImpression(this.videoDuration);

                    if (this.videoAd != null) {
                        String key = this.videoAd.getVastTag() + this.adData.getPosid();
                        new StringBuilder("vast:remove model,the key = ").append(AdEventReporter.encodeKey(key));
                        DiskCache.remove(key);
                    }

                }

                // Progress is tracked only when the previous state was playing or completed.
                if (this.playState == 3 || this.playState == 5) {
                    this.tracker.trackProgress(this.videoDuration, this.currentPosition);
                }

                if (position != 0) {
                    // Remaining whole seconds, plus one unless at the very end. For example, 15000
                    // - 4200 = 10800 gives 10, shown as "11s", and position equal to duration
                    // gives "0s".
                    int seconds = (duration - position) / 1000;
                    if (duration != position) {
                        seconds++;
                    }
                    this.countDownView.setText(String.format(Locale.getDefault(), "%ds", seconds));
                }
            }
        }
    }

    /**
     * Removes the ad from its posid's manager, resets and releases the player, stops polling and
     * drops the cover bitmap; the player cannot be used after this.
     */
    @Override
    public final void onDestroy() {
        if (this.adData != null) {
            PicksManager.getInstance(this.getContext(), this.adData.getPosid()).removeAd(adData);
        }
        if (this.videoPlayer != null) {
            this.videoPlayer.reset();
            this.videoPlayer.release();
        }

        if (this.mHandler != null) {
            this.mHandler.removeCallbacks(this.progressTask);
        }
        this.coverBitmapRef = null;
    }

    /**
     * Adds the cache flags and spdpid only when the tracker and its model exist, and sends error
     * code 0 when no error is given. Resources are released through AdSdkManager after every
     * report.
     */
    void reportEvent(Const.Event event, InternalAdError error) {
        Map<String, String> map = null;
        String spdpid = "";
        if (this.tracker != null && this.tracker.vastModel != null) {
            map = new HashMap<>();
            map.put("xml_cached", this.tracker.vastModel.isXmlCached() + "");
            map.put("video_cached", this.tracker.vastModel.isVideoCached() + "");
            map.put("from_vast_view", "1");

            // videoAd is read here without a check; it is non-null whenever the tracker exists,
            // because bindAd builds the tracker from it.
            AdItem adItem = this.videoAd.getAd();
            if (adItem != null) {
                spdpid = adItem.getPosid();
            }

        }
        AdEventReporter.report(event, this.adData, spdpid, error != null ? error.getErrorCode() : 0, 0, map);

        AdSdkManager.releaseResources();
    }

    /**
     * Applies at once if the button exists; otherwise the flag is picked up by bindAd.
     */
    @Override
    public final void setShowMuteButton(boolean show) {
        this.showMuteButton = show;
        setVisibilityIf(this.muteButton, this.showMuteButton, View.VISIBLE);
    }

    @Override
    public final void setShowSkipButton(boolean show) {
        this.showSkipButton = show;
        setVisibilityIf(this.skipButton, this.showSkipButton, View.VISIBLE);
    }


    @Override
    public final void setShowCountDownView(boolean show) {
        this.showCountDown = show;
        setVisibilityIf(this.countDownView, this.showCountDown, View.VISIBLE);
    }

    /**
     * Only stored; it takes effect the next time showCoverState runs.
     */
    @Override
    public final void setShowReplayButton(boolean show) {
        this.showReplayButton = show;
    }

    /**
     * Only stored; it takes effect at the next showCoverState, and only if a click target exists.
     */
    @Override
    public final void setShowLearnMoreButton(boolean show) {
        this.showLearnMoreButton = show;
    }

    @Override
    public final void setShowSponsoredView(boolean show) {
        this.showSponsoredView = show;
        setVisibilityIf(this.sponsoredView, this.showSponsoredView, View.VISIBLE);
    }

    @Override
    public final void setClickNotToFull(boolean clickNotToFull) {
        this.fullScreenOnClick = !clickNotToFull;
    }

    /**
     * Has no effect in this card.
     */
    @Override
    public final void setVerticalCardLearnMoreVisibility(boolean show) {
    }

    /**
     * Read at completion to decide between rewinding and showing the cover. The player's autostart
     * copies it only in bindAd, so a later call does not change that setting.
     */
    @Override
    public final void setAutoReplay(boolean autoReplay) {
        this.autoReplay = autoReplay;
    }

    /**
     * Returns the full duration while the replay overlay is visible, meaning playback completed;
     * otherwise the last accepted position.
     */
    @Override
    public final int getCurrentPosition() {
        return replayLayout != null && replayLayout.getVisibility() == VISIBLE ? this.videoDuration : this.currentPosition;
    }
}
