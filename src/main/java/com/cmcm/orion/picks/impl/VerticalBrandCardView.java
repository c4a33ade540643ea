/*
 * Brand ad card for a stream, in one of two modes fixed at construction: video mode inflates a
 * player with cover, replay, learn-more, skip, countdown and mute controls, and image mode
 * inflates a container that bindAd fills. In video mode the player reports states through
 * onTimeUpdate and progress through onSizeChanged. These update position and duration, drive
 * pause, resume, quartile and progress tracking on the shared adTracker, and switch the controls
 * between the playing and end-card layouts. Focus and visibility changes post or remove
 * progressTicker on mHandler. Taps open a full-screen activity, toggle sound, skip or follow the
 * ad's link.
 */
package com.cmcm.orion.picks.impl;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.orion.adsdk.AdSdkManager;
import com.cmcm.orion.adsdk.Const;
import com.cmcm.orion.adsdk.InternalAdError;
import com.cmcm.orion.adsdk.R;
import com.cmcm.orion.picks.api.BrandScreenAd;
import com.cmcm.orion.picks.api.BrandScreenCardView;
import com.cmcm.orion.picks.api.CardData;
import com.cmcm.orion.picks.click.ClickHandler;
import com.cmcm.orion.picks.impl.cache.DiskCache;
import com.cmcm.orion.picks.impl.player.Mp4Viewer;
import com.cmcm.orion.picks.api.AdReportSender;
import com.cmcm.orion.picks.core.CommonAdClickHelper;
import com.cmcm.orion.picks.util.AdItem;
import com.cmcm.orion.utils.AsyncRunner;
import com.cmcm.orion.utils.ConfigUtils;
import com.cmcm.orion.utils.NetworkUtils;

import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@TargetApi(14)
public final class VerticalBrandCardView extends BrandScreenCardView implements View.OnClickListener, PicksCallback {
    /**
     * Maps each media URL to the local path of its cached file. bindAd reads the path for the ad's
     * media URL, and openFullScreen passes the whole map on to the activity.
     */
    public HashMap<String, String> mediaFileMap;
    public VastModel adModel;
    /**
     * Path of the video file that BitmapBackgroundTask reads a cover frame from.
     */
    public String imagePath;
    public AdItem ad;
    public Mp4Viewer videoView;
    /**
     * True while mute has set the player volume to zero; unmute clears it only when the device
     * volume is above zero.
     */
    public boolean muted;
    public VastTracker adTracker;
    public BrandScreenAd eventListener;
    public Context mContext;
    Handler mHandler;
    boolean isVideoMode;
    public ImageButton muteButton;
    /**
     * Gates mute, unmute and the mute button's visibility. It is false by default, so sound
     * controls do nothing until setShowMuteButton(true).
     */
    boolean showMuteButton = false;
    public TextView countDownText;
    /**
     * When true, tapping the video restarts playback in place instead of opening
     * BrandScreenCardVideoActivity.
     */
    private boolean clickNotToFull = false;
    /**
     * False until the player first reports state 3. That first report is the show and is reported
     * as SHOW_SUCCESS; later reports count as resumes.
     */
    private boolean shownOnce = false;
    View coverView;
    /**
     * Read in onTimeUpdate before RESUME is tracked. When false, returning to state 3 still seeks
     * but tracks no resume.
     */
    volatile boolean canResume = true;
    boolean pendingAutoPlay;
    /**
     * Posted on mHandler while playback should be polled. It is removed on focus loss, on
     * visibility of a finished ad, on skip, on completion and in onDestroy.
     */
    Runnable progressTicker = new PlaybackPoller(this);
    /**
     * Set by the first progress update with a position above zero. It guards the one-time
     * CREATE_VIEW and impression tracking, and once true it stops onTimeUpdate from showing the
     * cover on pause.
     */
    private boolean viewCreated;
    private RelativeLayout replayLayout;
    private FrameLayout imageContainer;
    public TextView learnMoreButton;
    private TextView skipButton;
    private TextView sponsoredView;
    /**
     * Last value from onWindowFocusChanged; in video mode onWindowVisibilityChanged posts the
     * ticker only while this is true.
     */
    private boolean windowFocused = true;
    public boolean autoReplay = false;
    /**
     * Keeps SKIP to one tracking event even if the skip button is pressed again.
     */
    private boolean skipReported;
    /**
     * When true, taps neither open the full-screen activity nor follow the landing page; set
     * through setExternalOpenLandingPage.
     */
    private boolean external = false;
    /**
     * Set by setVerticalCardLearnMoreVisibility; while it is false, setControlsVisible leaves the
     * learn-more button untouched.
     */
    private boolean learnMoreVisible = false;
    private boolean showSkipButton = false;
    private boolean showReplayButton = true;
    private boolean showLearnMoreButton = true;
    private boolean showCountDownView = false;
    /**
     * Last playback position in ms, either accepted by onSizeChanged or read back from the
     * tracker; reset to 0 on replay.
     */
    private int position;
    private int duration;
    /**
     * Last state passed to onTimeUpdate, -1 before any report; isPlaying treats 3 as playing.
     */
    private int playState = -1;
    private boolean firstQuartileSent = false;
    private boolean midpointSent = false;
    private boolean thirdQuartileSent = false;

    // Accessor used by the view's listener classes to report events.
    static void access$900(VerticalBrandCardView view, Const.Event event, InternalAdError adError) {
        view.reportEvent(event, adError);
    }

    private VerticalBrandCardView(Context context, boolean isVideoMode, char c) {
        super(context, null, 0);
        this.mContext = context;
        // Handler() binds to the constructing thread's Looper, so progressTicker runs on that
        // thread.
        this.mHandler = new Handler();
        this.isVideoMode = isVideoMode;
        // Reported before any tracker is set, so this event carries no extras and an empty
        // position id.
        reportEvent(Const.Event.GET_VIEW, null);
        // Video mode wires this view as the click listener of the player and of every control. It
        // starts with only the countdown and sponsored label visible, and the remaining controls
        // appear through the setShow methods or setControlsVisible.
        if (isVideoMode) {
            inflate(context, R.layout.brand_stream_vertical_video, this);
            this.videoView = (Mp4Viewer) findViewById(R.id.mp4_viewer);
            this.coverView = findViewById(R.id.brand_vc_mp4_viewer_cover);
            this.replayLayout = (RelativeLayout) findViewById(R.id.brand_replay_layout);
            this.learnMoreButton = (TextView) findViewById(R.id.button_learn_more);
            this.skipButton = (TextView) findViewById(R.id.button_skip);
            this.countDownText = (TextView) findViewById(R.id.button_seconds);
            this.sponsoredView = (TextView) findViewById(R.id.sponsored_view);
            this.muteButton = (ImageButton) findViewById(R.id.button_mute_unmute);
            this.muteButton.setOnClickListener(this);
            this.skipButton.setOnClickListener(this);
            this.learnMoreButton.setOnClickListener(this);
            this.videoView.setOnClickListener(this);
            this.replayLayout.setOnClickListener(this);
            // Player errors and volume changes go to helper listeners bound to this view.
            this.videoView.setOnErrorListener(new MediaErrorHandler(this));
            this.videoView.listener = new VolumeListener(this);
            this.skipButton.setVisibility(View.GONE);
            this.muteButton.setVisibility(View.GONE);
            this.countDownText.setVisibility(View.VISIBLE);
            this.sponsoredView.setVisibility(View.VISIBLE);
            this.learnMoreButton.setVisibility(View.GONE);
            this.replayLayout.setVisibility(View.GONE);
            return;
        }
        // Image mode inflates only the image container and sponsored label. The video-only fields
        // stay null, so video paths must not run on an image card.
        inflate(context, R.layout.brand_stream_vertical_image, this);
        this.imageContainer = (FrameLayout) findViewById(R.id.vertical_image_container);
        this.imageContainer.setOnClickListener(this);
        this.sponsoredView = (TextView) findViewById(R.id.sponsored_view);
        this.sponsoredView.setVisibility(View.VISIBLE);
    }

    /**
     * Public entry point; the byte and char overloads just chain to the private constructor that
     * does the work.
     */
    public VerticalBrandCardView(Context context, boolean isVideoMode) {
        this(context, isVideoMode, (byte) 0);
    }

    private VerticalBrandCardView(Context context, boolean isVideoMode, byte b) {
        this(context, isVideoMode, '\0');
    }

    @Override
    public final int getMtType() {
        if (this.ad != null) {
            return this.ad.getMtType();
        }
        return 0;
    }

    @Override
    public final long getVideoSize() {
        return this.adModel != null ? this.adModel.getLoadTime() : 0L;
    }

    @Override
    public final long getVideoDuration() {
        return this.duration > 0 ? this.duration : 0L;
    }

    /**
     * Image-mode binding. Returns false if any argument is null or the media view cannot be built,
     * and true once the view is added. The local file is looked up in mediaMap under the ad's
     * media URL. A gif extension is streamed into createVastView; any other file is decoded with
     * BitmapFactory. It relies on imageContainer, which only the image-mode constructor sets.
     */
    public final boolean bindAd(AdItem adItem, HashMap<String, String> mediaMap, BrandScreenAd event) {
        if (adItem == null || mediaMap == null || event == null) {
            return false;
        }
        this.ad = adItem;
        this.eventListener = event;
        this.mediaFileMap = mediaMap;
        View view = null;
        String url = adItem.getMediaUrl();
        String ext = AdMediaUtils.getFileExtension(url);
        // Any exception, such as opening a path that does not exist, is caught and leaves view
        // null, so the method returns false.
        try {
            if ("gif".equalsIgnoreCase(ext)) {
                view = AdMediaUtils.createVastView(new FileInputStream(mediaMap.get(url)), getContext());
            } else {
                view = AdMediaUtils.createImageView(BitmapFactory.decodeFile(mediaMap.get(url)), getContext());
            }
        } catch (Throwable error) {
            StringBuilder stringBuilder = new StringBuilder("build error: ");
            stringBuilder.append(error.getMessage());
        }
        if (view == null) {
            return false;
        }
        // MATCH_PARENT, so the media fills the container in both directions.
        this.imageContainer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return true;
    }

    /**
     * Acts only when sound controls are enabled and the player is not already muted. It tracks
     * MUTE with the current duration and position.
     */
    final void mute() {
        if (!this.muted && this.showMuteButton) {
            this.videoView.setVolume(0.0f, 0.0f);
            this.muted = true;
            this.muteButton.setImageResource(R.drawable.brand_volume_off);
            this.adTracker.trackEvent(VastEvent.MUTE, this.duration, this.position);
        }
    }

    /**
     * When muted, sets the player volume to the device volume as a fraction of its maximum. It
     * counts as unmuted only if that fraction is above zero, so with the device volume at zero the
     * card stays muted and no UNMUTE is tracked. When not muted it simply reapplies the same
     * fraction.
     */
    final void unmute() {
        if (this.showMuteButton) {
            float amp;
            if (this.muted) {
                amp = AdMediaUtils.getVolume(getContext()) / AdMediaUtils.getMaxVolume(getContext());
                this.videoView.setVolume(amp, amp);
                if (amp > 0.0f) {
                    this.muted = false;
                } else {
                    this.muted = true;
                }
                if (!this.muted) {
                    this.muteButton.setImageResource(R.drawable.brand_volume_on);
                    this.adTracker.trackEvent(VastEvent.UNMUTE, this.duration, this.position);
                    return;
                }
                return;
            }
            amp = AdMediaUtils.getVolume(getContext()) / AdMediaUtils.getMaxVolume(getContext());
            this.videoView.setVolume(amp, amp);
        }
    }

    @Override
    public final void bindData(CardData data) {
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        this.windowFocused = hasWindowFocus;
        if (this.mHandler != null) {
            // Gaining focus resumes polling only while the ad is unfinished. Losing focus, or
            // gaining it after completion, removes the ticker and pauses video. After completion
            // it also stops the player and shows the end card.
            if (hasWindowFocus && this.adTracker != null && !this.adTracker.isCompleted()) {
                this.mHandler.post(this.progressTicker);
            } else {
                if (this.adTracker != null && this.adTracker.isCompleted()) {
                    if (this.videoView != null) {
                        this.videoView.stop();
                    }
                    showEndCard();
                }
                this.mHandler.removeCallbacks(this.progressTicker);
                if (this.isVideoMode) {
                    setVideoPlaying(false);
                }
            }
        }
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Acts only when the window becomes visible (0 is View.VISIBLE). Image mode always posts
        // the ticker. Video mode posts it for an unfinished ad with focus; for a finished ad it
        // stops the player, shows the end card and removes the ticker.
        if (visibility == 0) {
            if (!this.isVideoMode) {
                if (this.mHandler != null) {
                    this.mHandler.post(this.progressTicker);
                }
            } else if (this.adTracker == null || !this.adTracker.isCompleted()) {
                if (this.mHandler != null && this.adTracker != null && !this.adTracker.isCompleted() && this.windowFocused) {
                    this.mHandler.post(this.progressTicker);
                }
            } else {
                if (this.videoView != null) {
                    this.videoView.stop();
                }
                showEndCard();
                if (this.mHandler != null) {
                    this.mHandler.removeCallbacks(this.progressTicker);
                }
            }
        }
    }

    /**
     * Does nothing without context, model and tracker. Starting is skipped in state 3 or once
     * tracker.ready is set, which openFullScreen does before handing playback to the activity.
     * Pausing is skipped in states 4 and 6.
     */
    final void setVideoPlaying(boolean b) {
        if (this.mContext != null && this.adModel != null && this.adTracker != null) {
            if (b) {
                if (this.playState != 3 && !this.adTracker.ready) {
                    this.videoView.start();
                    return;
                }
                return;
            }
            if (this.playState != 4 && this.playState != 6) {
                this.videoView.pause();
            }
        }
    }

    @Override
    public final void onClick(View view) {
        if (System.currentTimeMillis() >= 200L) {
            // Dispatches on the clicked view's id; most branches do nothing while external is
            // true.
            int id = view.getId();
            if (id == R.id.mp4_viewer) {
                // The player surface opens full screen only while playing.
                if (isPlaying() && !this.external) {
                    openFullScreen();
                }
            } else if (id == R.id.brand_replay_layout) {
                if (!this.external) {
                    openFullScreen();
                }
            } else if (id == R.id.button_learn_more) {
                // Learn more pauses the video and reports CLICKED. It tracks a click with
                // progressIndex, which onSizeChanged keeps equal to the duration, as both values,
                // then opens the ad through the tracker unless external.
                if (this.isVideoMode && hasLearnMoreUrl()) {
                    setVideoPlaying(false);
                    reportEvent(Const.Event.CLICKED, null);
                    this.adTracker.trackEvent(VastEvent.CLICK_TRACKING, this.adTracker.progressIndex, this.adTracker.progressIndex);
                    if (!this.external) {
                        this.adTracker.openAd(getContext());
                    }
                }
            } else if (id == R.id.button_mute_unmute) {
                if (isPlaying()) {
                    if (this.muted) {
                        unmute();
                    } else {
                        mute();
                    }
                }
            } else if (id == R.id.button_skip) {
                // Skip tracks SKIP once, stops polling and stops the player; this branch shows no
                // end card.
                if (this.showSkipButton) {
                    if (!this.skipReported) {
                        this.adTracker.trackEvent(VastEvent.SKIP, this.duration, this.position);
                        this.skipReported = true;
                    }
                    if (this.mHandler != null) {
                        this.mHandler.removeCallbacks(this.progressTicker);
                    }
                    if (this.videoView != null) {
                        this.videoView.stop();
                    }
                }
            } else if (id == R.id.vertical_image_container && !this.external) {
                // An image click needs a non-empty package URL. It reports CLICKED to the event
                // listener and hands the ad and its position id to ClickHandler.
                boolean hasUrl = !TextUtils.isEmpty(this.ad.getPkgUrl());
                if (hasUrl) {
                    this.eventListener.reportEvent(Const.Event.CLICKED);
                    if (!this.external) {
                        String URL = this.ad.getPkgUrl();
                        new CommonAdClickHelper(getContext());
                        URL.trim();
                        ClickHandler.clickAd(getContext(), this.ad.getPosid(), this.ad, "");
                    } else {
                        AdReportSender.sendReport("click", this.ad, this.ad.getPosid(), "");
                    }
                }
            }
        }
    }

    private void openFullScreen() {
        // A finished ad is rewound, in both position and tracker, so the next playback starts
        // over.
        if (this.adTracker.isCompleted()) {
            this.position = 0;
            this.adTracker.reset();
            this.adTracker.updateCompleted(false, this.adTracker.progressIndex);
        }
        // With clickNotToFull set, a stopped player is reset and restarted in place with polling,
        // and no activity opens.
        if (this.clickNotToFull) {
            if (!isPlaying()) {
                this.videoView.reset();
                setVideoPlaying(true);
                if (this.mHandler != null) {
                    this.mHandler.post(this.progressTicker);
                    return;
                }
                return;
            }
            return;
        }
        // Marks the shared tracker as handed over; from now on setVideoPlaying will not restart
        // the inline player.
        this.adTracker.ready = true;
        Context context = getContext();
        if (context != null) {
            this.adTracker.trackEvent(VastEvent.FULL_SCREEN, this.adTracker.progressIndex, this.position);
            Intent intent = new Intent(context, BrandScreenCardVideoActivity.class);
            // NEW_TASK lets startActivity work even when the view's context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            // The ad, media map and shared tracker reach the activity through static state set
            // just before the start, not through intent extras.
            BrandScreenCardVideoActivity.setData(this.ad, this.mediaFileMap, this.adTracker, false);
            context.startActivity(intent);
        }
    }

    private boolean hasLearnMoreUrl() {
        return !TextUtils.isEmpty(this.adModel.getClickThrough());
    }

    final boolean isPlaying() {
        return this.playState == 3;
    }

    @Override
    public final void setExternalOpenLandingPage(boolean b) {
        this.external = b;
    }

    @Override
    public final void onTimeUpdate(int state) {
        // State 3 hides the controls unless the ad is complete. It then takes the position from
        // the tracker's progressCounter instead of from the player.
        if (state == 3) {
            if (!this.adTracker.isCompleted()) {
                setControlsVisible(false);
            }
            this.position = this.adTracker.progressCounter;
            // The first state 3 reports SHOW_SUCCESS and runs CompleteTaskAlt off the main thread.
            // Later ones seek to the tracked position and track RESUME if it is past 0, unfinished
            // and canResume allows it.
            if (this.shownOnce) {
                if (this.position > 0 && !this.adTracker.isCompleted() && this.canResume) {
                    this.adTracker.trackEvent(VastEvent.RESUME, this.duration, this.position);
                }
                this.videoView.seekTo(this.position);
            } else {
                this.shownOnce = true;
                reportEvent(Const.Event.SHOW_SUCCESS, null);
                AsyncRunner.execute(new CompleteTaskAlt(this));
            }
        }
        // Leaving state 3 for 0, 4, 6, 7 or 8 counts as a pause unless the position already equals
        // the duration, which is the end. Before viewCreated is set it also shows the cover.
        if (this.playState == 3 && (state == 0 || state == 8 || state == 4 || state == 7 || state == 6)) {
            if (this.duration != this.position) {
                if (!(this.coverView == null || this.viewCreated)) {
                    this.coverView.setVisibility(View.VISIBLE);
                }
                if (this.position > 0 && !this.adTracker.isCompleted()) {
                    this.adTracker.trackEvent(VastEvent.PAUSE, this.duration, this.position);
                }
            }
        }
        // State 5 marks the tracker complete. With autoReplay it rewinds position and tracker;
        // otherwise it pins progress to the full duration, stops the player, shows the end card
        // and stops polling.
        if (state == 5) {
            this.adTracker.updateCompleted(true, this.duration);
            if (this.autoReplay) {
                this.position = 0;
                this.adTracker.reset();
                this.adTracker.updateCompleted(false, this.adTracker.progressIndex);
            } else {
                this.adTracker.progressCounter = this.duration;
                this.videoView.stop();
                showEndCard();
                if (this.mHandler != null) {
                    this.mHandler.removeCallbacks(this.progressTicker);
                }
            }
        }
        // Stored last, so the transition check above compares against the previous state.
        this.playState = state;
    }

    /**
     * Marks the tracker complete at the full duration and switches the controls to the end-card
     * layout.
     */
    private void showEndCard() {
        if (this.adTracker != null) {
            this.adTracker.updateCompleted(true, this.duration);
        }
        setControlsVisible(true);
    }

    /**
     * flag true is the end-card layout: the cover and, if allowed, replay show while mute, skip
     * and countdown hide. false is the playing layout and reverses each. A control is touched only
     * when its show flag is set. The values 0 and 8 are View.VISIBLE and View.GONE.
     */
    private void setControlsVisible(boolean flag) {
        int i = 0;
        if (this.isVideoMode) {
            this.coverView.setVisibility(flag ? 0 : 8);
            this.replayLayout.setVisibility(flag && this.showReplayButton ? 0 : 8);
        }
        if (this.showMuteButton) {
            this.muteButton.setVisibility(flag ? 8 : 0);
        }
        if (this.showSkipButton) {
            this.skipButton.setVisibility(flag ? 8 : 0);
        }
        if (this.showCountDownView) {
            this.countDownText.setVisibility(flag ? 8 : 0);
            this.countDownText.setText("");
        }
        // Learn more shows only in the end-card layout, with showLearnMoreButton set, and only in
        // video mode with a click-through URL or in image mode without a model.
        if (this.learnMoreVisible) {
            if (this.isVideoMode && this.adModel != null && hasLearnMoreUrl()) {
                this.learnMoreButton.setVisibility(!flag || !this.showLearnMoreButton ? 8 : i);
            } else if (!this.isVideoMode && this.adModel == null) {
                this.learnMoreButton.setVisibility(!flag || !this.showLearnMoreButton ? 8 : i);
            }
        }
    }

    @Override
    public final void onSizeChanged(int duration, int position) {
        // Duration is stored even when the position below is rejected.
        this.duration = duration;
        // A position is accepted only if it does not go backwards. When the stored position is 0,
        // it is accepted only if it is at most 500 ms. With stored 0, 300 is accepted and 2000 is
        // not; with stored 3000, 2500 is rejected.
        if ((this.position == 0 || position >= this.position) && (this.position != 0 || position <= 500)) {
            this.position = position;
            this.adTracker.progressCounter = this.position;
            this.adTracker.progressIndex = this.duration;
            if (position > 0) {
                if (this.duration > 0 && position > 0) {
                    // Fraction played: 15000 of 30000 ms gives 0.5, in the midpoint band. The
                    // bands are first quartile [0.25, 0.5), midpoint [0.5, 0.75) and third
                    // quartile [0.75, 1]; below 0.25 nothing is tracked.
                    float percent = position / 1000.0f / (this.duration / 1000.0f);
                    if (percent >= 0.25f && percent < 0.5f) {
                        this.adTracker.trackEvent(VastEvent.FIRSTQUARTILE, this.duration, position);
                        if (!this.firstQuartileSent) {
                            this.firstQuartileSent = true;
                        }
                    } else if (percent < 0.5f || percent >= 0.75f) {
                        if (percent >= 0.75f && percent <= 1.0f) {
                            this.adTracker.trackEvent(VastEvent.THIRDQUARTILE, this.duration, position);
                            if (!this.thirdQuartileSent) {
                                this.thirdQuartileSent = true;
                            }
                        }
                    } else {
                        this.adTracker.trackEvent(VastEvent.MIDPOINT, this.duration, position);
                        if (!this.midpointSent) {
                            this.midpointSent = true;
                        }
                    }
                }
                // On the first positive position, CREATE_VIEW and the impression are tracked once.
                // The cached model stored under the vast tag plus position id is then removed.
                if (!this.viewCreated) {
                    this.viewCreated = true;
                    this.adTracker.trackEvent(VastEvent.CREATE_VIEW, this.duration, 0L);
                    this.adTracker.trackImpression(this.duration);
                    if (this.adModel != null) {
                        String key = this.adModel.getVastTag() + this.ad.getPosid();
                        StringBuilder stringBuilder = new StringBuilder("vast:remove model,the key = ");
                        stringBuilder.append(AdEventReporter.formatKey(key));
                        DiskCache.remove(key);
                    }
                }
                // Progress is tracked only in states 3 and 5.
                if (this.playState == 3 || this.playState == 5) {
                    this.adTracker.trackProgress(this.duration, this.position);
                }
            }
            if (position != 0) {
                // Whole seconds left, plus one unless at the very end. With duration 30000 and
                // position 12400, 17600 / 1000 gives 17, shown as 18s; at 30000 of 30000 it shows
                // 0s.
                int timeSeconds = (duration - position) / 1000;
                if (duration != position) {
                    timeSeconds++;
                }
                this.countDownText.setText(String.format(Locale.getDefault(), "%ds", Integer.valueOf(timeSeconds)));
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Removes the ad from its PicksManager pool, resets and releases the player, and stops
        // polling.
        if (this.ad != null) {
            PicksManager.getInstance(getContext(), this.ad.getPosid()).removeAd(this.ad);
        }
        if (this.videoView != null) {
            this.videoView.reset();
            this.videoView.release();
        }
        if (this.mHandler != null) {
            this.mHandler.removeCallbacks(this.progressTicker);
        }
    }

    /**
     * Reports through AdEventReporter with the error's code, or 0 without one. With a tracker that
     * has a model, it adds the xml_cached, video_cached and from_vast_view extras and uses the
     * position id of adModel's ad; otherwise the extras are null and the id is empty. Every call
     * ends with AdSdkManager.releaseResources.
     */
    private void reportEvent(Const.Event event, InternalAdError adError) {
        String key = "";
        Map<String, String> extras = null;
        if (!(this.adTracker == null || this.adTracker.vastModel == null)) {
            extras = new HashMap<>();
            extras.put("xml_cached", "" + this.adTracker.vastModel.isFlagL());
            extras.put("video_cached", "" + this.adTracker.vastModel.isFlagM());
            extras.put("from_vast_view", "1");
            AdItem originalAd = this.adModel.getAd();
            if (originalAd != null) {
                key = originalAd.getPosid();
            }
        }
        AdEventReporter.report(event, this.ad, key, adError != null ? adError.getErrorCode() : 0, 0L, extras);
        AdSdkManager.releaseResources();
    }

    @Override
    public final boolean isPrepared() {
        // With a model, the card is ready only if the model is available, its video file is in
        // DiskCache, the network is up and the ad's extension period is valid. Every call also
        // reports these checks as CREATE_VIEW_DETAIL_INFO.
        if (this.adModel != null) {
            boolean adTimeAvailable = ConfigUtils.isValidPeriod(this.ad.getExtension(), true, false);
            boolean canShow;
            StringBuilder stringBuilder;
            boolean modelValid = this.adModel.isAvailable();
            boolean fileExists = DiskCache.contains(this.adModel.getVideoUrl(this.mContext));
            boolean hasInternet = NetworkUtils.isNetworkAvailable(this.mContext);
            StringBuilder stringBuilder2 = new StringBuilder("vast:canShow: model valid:");
            stringBuilder2.append(modelValid);
            stringBuilder2.append(", media file exist:");
            stringBuilder2.append(fileExists);
            stringBuilder2.append(",network available:");
            stringBuilder2.append(hasInternet);
            stringBuilder2.append(", st et valid:");
            stringBuilder2.append(adTimeAvailable);
            stringBuilder = new StringBuilder();
            stringBuilder.append("Ad Expired = " + modelValid).append("File Exist =" + fileExists).append("Network Available =" + hasInternet);
            reportEvent(Const.Event.CREATE_VIEW_DETAIL_INFO, InternalAdError.UNKNOWN_ERROR.withMessage(stringBuilder.toString()));
            if (modelValid && fileExists && hasInternet && adTimeAvailable) {
                canShow = true;
            } else {
                canShow = false;
            }
            if (canShow) {
                return true;
            }
        } else if (!this.isVideoMode && this.ad != null && this.ad.isAvailAble() && NetworkUtils.isNetworkAvailable(this.mContext)) {
            return true;
        }
        // Any not-ready result removes the ad from its PicksManager pool as a side effect.
        if (this.ad != null) {
            PicksManager.getInstance(getContext(), this.ad.getPosid()).removeAd(this.ad);
        }
        return false;
    }

    @Override
    public final void setVerticalCardLearnMoreVisibility(boolean learnMore) {
        this.learnMoreVisible = learnMore;
        // Image mode applies the change at once; video mode waits for setControlsVisible.
        if (!this.isVideoMode && this.learnMoreButton != null) {
            this.learnMoreButton.setVisibility((!learnMore || !this.showLearnMoreButton) ? 8 : 0);
        }
    }

    @Override
    public final void setShowMuteButton(boolean showMuteButton) {
        // Also enables or disables mute and unmute, which both check this flag.
        this.showMuteButton = showMuteButton;
        if (this.muteButton != null) {
            this.muteButton.setVisibility(showMuteButton ? 0 : 8);
        }
    }

    @Override
    public final void setShowSkipButton(boolean showSkipButton) {
        this.showSkipButton = showSkipButton;
        if (this.skipButton != null) {
            this.skipButton.setVisibility(showSkipButton ? 0 : 8);
        }
    }

    @Override
    public final void setShowCountDownView(boolean showCountDownView) {
        this.showCountDownView = showCountDownView;
        if (this.countDownText != null) {
            this.countDownText.setVisibility(showCountDownView ? 0 : 8);
        }
    }

    @Override
    public final void setShowReplayButton(boolean showReplayButton) {
        // Stored only; takes effect the next time setControlsVisible runs.
        this.showReplayButton = showReplayButton;
    }

    @Override
    public final void setShowLearnMoreButton(boolean showLearnMoreButton) {
        // Stored only; setControlsVisible and setVerticalCardLearnMoreVisibility read it when they
        // next run.
        this.showLearnMoreButton = showLearnMoreButton;
    }

    @Override
    public final void setShowSponsoredView(boolean showSponsoredView) {
        if (this.sponsoredView != null) {
            this.sponsoredView.setVisibility(showSponsoredView ? 0 : 8);
        }
    }

    @Override
    public final void setClickNotToFull(boolean clickNotToFull) {
        this.clickNotToFull = clickNotToFull;
    }

    @Override
    public final void setAutoReplay(boolean autoReplay) {
        this.autoReplay = autoReplay;
    }

    @Override
    public final int getCurrentPosition() {
        // While the replay overlay is visible, the end card is showing, so the full duration is
        // returned; otherwise the last accepted position.
        if (this.replayLayout == null || this.replayLayout.getVisibility() != View.VISIBLE) {
            return this.position;
        }
        return this.duration;
    }
}
