/*
 * Full-screen portrait activity that plays a cached VAST video, starting muted, above a web page
 * showing the ad's landing or click-through URL, then swaps to an end card with replay and
 * learn-more buttons. Callers must store the ad, its extras and a VastTracker through setAdData
 * before launching; these statics are shared by every instance, and the tracker's progressCounter
 * carries the playback position across pauses, resumes and replays. Player callbacks
 * (onTimeUpdate, onSizeChanged) drive quartile, progress, pause and resume tracking, while
 * VastReceiver callbacks close the screen on screen-off or the home key.
 */
package com.cmcm.orion.picks.impl;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.orion.adsdk.AdSdkManager;
import com.cmcm.orion.adsdk.Const;
import com.cmcm.orion.adsdk.InternalAdError;
import com.cmcm.orion.adsdk.R;
import com.cmcm.orion.picks.util.AdItem;
import com.cmcm.orion.picks.impl.cache.DiskCache;
import com.cmcm.orion.picks.impl.player.Mp4Viewer;
import com.cmcm.orion.picks.webview.BaseWebView;

import java.util.HashMap;
import java.util.Map;

@TargetApi(14)
public class BrandScreenDetailVideoActivity extends Activity implements View.OnClickListener, PicksCallback {
    /**
     * Points at the live activity from onCreate until finish, which sets it back to null.
     */
    public static BrandScreenDetailVideoActivity instance = null;
    /**
     * The three statics are set only through setAdData; onCreate finishes at once if any of them
     * is null.
     */
    static AdItem adSource;
    private static HashMap<String, String> adCustomParams;
    static VastTracker vastSession;
    VastModel vastAd;
    private Mp4Viewer videoPlayer;
    private ImageView coverImage;
    private RelativeLayout replayLayout;
    private ImageView replayButton;
    private TextView secondsCountdownText;
    private ImageButton muteButton;
    /**
     * Last state delivered to onTimeUpdate, starting at -1 before the player reports anything;
     * lifecycle and tracking code compare it against raw values such as 3, 4 and 5.
     */
    private int playbackState = -1;
    private boolean muted = true;
    /**
     * duration and lastPosition are the millisecond values reported by onSizeChanged; lastPosition
     * is also copied into vastSession.progressCounter.
     */
    private int duration;
    private int lastPosition;
    private TextView learnMoreButton;

    /**
     * Set when playback first enters each quarter band in onSizeChanged; the tracking calls there
     * do not depend on them.
     */
    private boolean firstQuartileReported = false;
    private boolean midpointReported = false;
    private boolean thirdQuartileReported = false;
    private BaseWebView newsWebView;

    // Reports a video event together with the cache state of the current VAST ad
    static void reportEvent(BrandScreenDetailVideoActivity activity, Const.Event event, InternalAdError error) {
        // posId stays empty and extras stays null unless the tracker holds a model; then both
        // cache flags go in as "true"/"false" strings and posId comes from the activity's own
        // vastAd, so activity must be non-null in that case. A missing error is reported as code
        // 0.
        String posId = "";
        Map extras = null;
        if (vastSession != null && vastSession.vastModel != null) {
            extras = new HashMap();
            extras.put("xml_cached", "" + vastSession.vastModel.isXmlCached());
            extras.put("video_cached", "" + vastSession.vastModel.isVideoCached());
            extras.put("from_vast_view", "1");
            AdItem adItem = activity.vastAd.getAd();
            if (adItem != null) {
                posId = adItem.getPosid();
            }
        }
        AdEventReporter.report(event, adSource, posId, error != null ? error.getErrorCode() : 0, 0L, extras);
        AdSdkManager.onEventReported();
    }

    /**
     * Must run before the activity starts; the values stay set across launches until replaced.
     */
    public static void setAdData(AdItem adItem, HashMap<String, String> customParams, VastTracker vastTracker) {
        adSource = adItem;
        adCustomParams = customParams;
        vastSession = vastTracker;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features are requested before super.onCreate and setContentView, since
        // requestWindowFeature must come before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdMediaUtils.hideSystemUi(getWindow());

        super.onCreate(savedInstanceState);
        instance = this;
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_brand_detail_video_s);

        // Without the data from setAdData, or without a parsed model, there is nothing to play, so
        // the activity closes before touching any view.
        if (adSource == null || adCustomParams == null || vastSession == null) {
            finish();
            return;
        }
        vastAd = vastSession.vastModel;
        if (vastAd == null) {
            finish();
            return;
        }

        // Registered before the views are set up; onDestroy removes it again.
        VastReceiver.addListener(this);

        videoPlayer = (Mp4Viewer) findViewById(R.id.mp4_viewer);
        coverImage = (ImageView) findViewById(R.id.iv_cover_image);
        newsWebView = (BaseWebView) findViewById(R.id.brand_news_webview);
        replayLayout = (RelativeLayout) findViewById(R.id.brand_replay_layout);
        replayButton = (ImageView) findViewById(R.id.brand_replay_button);
        replayButton.setOnClickListener(this);
        secondsCountdownText = (TextView) findViewById(R.id.button_seconds);
        learnMoreButton = (TextView) findViewById(R.id.button_learn_more);
        learnMoreButton.setOnClickListener(this);
        (findViewById(R.id.brand_back)).setOnClickListener(this);
        muteButton = (ImageButton) findViewById(R.id.button_mute_unmute);
        muteButton.setOnClickListener(this);

        if (vastAd != null) {
            // The player reads the disk cache path of the chosen media file and starts at zero
            // volume to match muted = true; if no media file fits, error 403 goes to the tracker
            // and the player gets no source.
            MediaFile mediaFile = vastAd.pickMediaFile(this);
            if (mediaFile != null) {
                String filePath = DiskCache.getFilePath(mediaFile.getVideoUrl());
                videoPlayer.setDataSource(filePath);
                videoPlayer.setDuration((int) vastAd.getDuration());
                videoPlayer.setVolume(0, 0);
                videoPlayer.setStateListener(this);
                videoPlayer.setSizeListener(this);
            } else {
                VastTracker.trackError(vastAd, 403);
            }
        }

        // Set even when no media file was found, so state callbacks still reach this activity.
        videoPlayer.listener = this;
        videoPlayer.setOnErrorListener(new DetailVideoErrorListener(this));
        setCoverBitmap(adCustomParams);

        // The landing URL wins over the VAST click-through; click tracking is dispatched only when
        // the click-through page is the one loaded.
        String url = adSource.getLandingUrl();
        String clickUrl = vastAd.getClickThrough();
        if (!TextUtils.isEmpty(url)) {
            loadWebPage(url);
        } else if (!TextUtils.isEmpty(clickUrl)) {
            loadWebPage(clickUrl);
            vastSession.dispatchEvent(VastEvent.CLICK_TRACKING, vastSession.progressIndex, vastSession.progressCounter, false);
        }
    }

    /**
     * Sets up the web view for JavaScript-enabled, zoomable single-column pages with 16 as the
     * default font size, routing navigation through ExternalLinkWebClient.
     */
    private void loadWebPage(String url) {
        newsWebView.getSettings().setJavaScriptEnabled(true);
        newsWebView.getSettings().setSupportZoom(true);
        newsWebView.getSettings().setBuiltInZoomControls(false);
        newsWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        newsWebView.getSettings().setDefaultFontSize(16);

        newsWebView.getSettings().setDomStorageEnabled(true);
        newsWebView.setWebViewClient(new ExternalLinkWebClient());
        newsWebView.loadUrl(url);
    }

    /**
     * Prefers a base64 cover stored under key_video_cover_bitmap; otherwise grabs a frame from the
     * cached video file. Any exception leaves the cover view unchanged.
     */
    private void setCoverBitmap(final HashMap<String, String> extras) {
        try {
            String base64str = extras.get("key_video_cover_bitmap");
            Bitmap bitmap = null;
            if (TextUtils.isEmpty(base64str)) {
                if (vastAd == null) return;
                final String videoUrl = vastAd.getVideoUrl(this);
                String path = DiskCache.getFilePath(videoUrl);
                bitmap = AdMediaUtils.getVideoFrame(path);
            } else {
                bitmap = AdMediaUtils.decodeSampledBitmap(base64str);
            }
            if (bitmap != null) {
                coverImage.setImageBitmap(bitmap);
            }
        } catch (Throwable err) {
            StringBuilder sb = new StringBuilder();
            sb.append("setCoverBitmap: ").append(err.getMessage());
        }
    }

    /**
     * Returning to a finished video shows the end card straight away; ready is set to true either
     * way and is cleared again in finish.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (vastSession != null) {
            if (vastSession.isCompleted()) {
                showEndCard();
            }
            vastSession.ready = true;
        }
    }

    /**
     * A completed session keeps the player stopped behind the end card; otherwise controls are
     * restored and playback restarts unless the last state was 3.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (vastSession != null && vastSession.isCompleted()) {
            videoPlayer.stop();
            showEndCard();
        } else if (playbackState != 3) {
            setEndCardVisible(false);
            videoPlayer.listener = this;
            videoPlayer.start();
        }
    }

    /**
     * The player is stopped only after it has reported a state other than -1 and 4; clearing
     * listener first keeps the states caused by stop from reaching onTimeUpdate.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (vastSession != null && vastSession.isCompleted()) {
            showEndCard();
        } else {
            if (playbackState != -1 &&
                    playbackState != 4) {
                videoPlayer.listener = null;
                videoPlayer.stop();
            }
        }
    }

    /**
     * playbackState still holds the previous state until the last line, so the pause check
     * compares the old state 3 against the new one.
     */
    @Override
    public final void onTimeUpdate(int state) {
        // On state 3 the player jumps back to the position saved in progressCounter and RESUME is
        // tracked, unless that position is 0.
        if (state == 3) {
            lastPosition = vastSession.progressCounter;
            if (lastPosition != 0) {
                vastSession.trackEvent(VastEvent.RESUME, vastSession.progressIndex, lastPosition);
                videoPlayer.seekTo(lastPosition);
            }
        }

        // State 5 ends playback: the counter is pinned to the full duration, the player stopped
        // and the end card shown.
        if (state == 5) {
            vastSession.progressCounter = duration;
            videoPlayer.stop();
            showEndCard();
        }

        if (playbackState == 3) {
            if (state == 0 ||
                    state == 8 ||
                    state == 4 ||
                    state == 7 ||
                    state == 6) {
                // Leaving state 3 for one of these states tracks PAUSE, except when the position
                // equals the duration, so a stop at the very end is not counted as a pause.
                if (duration != lastPosition) {
                    vastSession.trackEvent(VastEvent.PAUSE, vastSession.progressIndex, lastPosition);
                }
            }
        }

        playbackState = state;
    }

    /**
     * Marks the session completed before showing the overlay, so later onStart, onResume and
     * onPause calls keep the end card.
     */
    private void showEndCard() {
        vastSession.updateCompleted(true, vastSession.progressIndex);
        setEndCardVisible(true);
    }

    /**
     * true shows the end card: countdown and mute hidden, replay and cover shown, and the
     * learn-more button only when the ad has a click-through URL, labelled with the ad's button
     * text or the default string; false restores the playback controls.
     */
    private void setEndCardVisible(boolean visible) {
        if (visible) {
            secondsCountdownText.setVisibility(View.GONE);
            muteButton.setVisibility(View.GONE);
            replayLayout.setVisibility(View.VISIBLE);
            String clickUrl = vastAd.getClickThrough();
            if (!TextUtils.isEmpty(clickUrl)) {
                String buttonText = vastAd.getButtonTxt();
                if (TextUtils.isEmpty(buttonText)) {
                    buttonText = getString(R.string.brand_learn_more_text);
                }
                learnMoreButton.setText(buttonText);
                learnMoreButton.setVisibility(View.VISIBLE);
            } else {
                learnMoreButton.setVisibility(View.GONE);
            }
            coverImage.setVisibility(View.VISIBLE);
        } else {
            coverImage.setVisibility(View.GONE);
            secondsCountdownText.setVisibility(View.VISIBLE);
            muteButton.setVisibility(View.VISIBLE);
            learnMoreButton.setVisibility(View.GONE);
            replayLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the duration and current position in milliseconds from the player and drives
     * quartile, progress and countdown updates from them.
     */
    @Override
    public final void onSizeChanged(int duration, int position) {
        this.duration = duration;
        this.lastPosition = position;
        vastSession.progressCounter = lastPosition;

        if (this.duration > 0) {
            long currentPosition = position;
            long duration2 = this.duration;
            if (currentPosition > 0) {
                // Progress is position over duration; dividing both by 1000 first cancels out.
                // Example: 6000 of 20000 gives 0.3, which falls in the first-quartile band.
                float playerProgress = (float) (((double) ((float) currentPosition / 1000.0f)) / (((double) ((float) duration2 / 1000.0f)) / 1.0d));
                // Each update inside a band calls trackEvent again with the same event; values
                // below 0.25 track nothing.
                if (((double) playerProgress) >= 0.25d && ((double) playerProgress) < 0.5d) {
                    vastSession.trackEvent(VastEvent.FIRSTQUARTILE, this.duration, position);
                    if (!this.firstQuartileReported) {
                        this.firstQuartileReported = true;
                    }
                } else if (((double) playerProgress) >= 0.5d && ((double) playerProgress) < 0.75d) {
                    vastSession.trackEvent(VastEvent.MIDPOINT, this.duration, position);
                    if (!this.midpointReported) {
                        this.midpointReported = true;
                    }
                } else if (((double) playerProgress) >= 0.75d && ((double) playerProgress) <= 1.0d) {
                    vastSession.trackEvent(VastEvent.THIRDQUARTILE, this.duration, position);
                    if (!this.thirdQuartileReported) {
                        this.thirdQuartileReported = true;
                    }
                }
            }
        }

        // Progress is forwarded only while the previous state was 3 or 5.
        if (playbackState == 3 || playbackState == 5) {
            vastSession.trackProgress(vastSession.progressIndex, lastPosition);
        }

        if (playbackState == 3) {
            // Whole seconds left, rounded down: 20000 - 6500 = 13500 gives "13s"; under one second
            // left gives 0 and hides the text.
            int secondsCountdown = (duration - position) / 1000;

            if (secondsCountdown > 0) {
                if (secondsCountdownText != null) {
                    secondsCountdownText.setText(String.format("%ds", secondsCountdown));
                    secondsCountdownText.setVisibility(View.VISIBLE);
                }
            } else {
                secondsCountdownText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (System.currentTimeMillis() < 200L) return;
        final int id = v.getId();
        if (id == R.id.button_mute_unmute) {
            setMuted(!muted, true);
        } else if (id == R.id.brand_replay_button) {
            // Replay clears the saved position and the tracker state, including the completed
            // flag, before restarting the player from the beginning.
            lastPosition = 0;
            vastSession.reset();
            vastSession.updateCompleted(false, vastSession.progressIndex);
            videoPlayer.reset();
            videoPlayer.start();
            setEndCardVisible(false);
        } else if (id == R.id.button_learn_more) {
            // Learn-more tracks the click, opens the ad through the SDK context and closes this
            // screen.
            vastSession.trackEvent(VastEvent.CLICK_TRACKING, vastSession.progressIndex, vastSession.progressIndex);
            vastSession.openAd(AdSdkManager.getContext());
            finish();
        } else if (id == R.id.brand_back) {
            finish();
        }
    }

    /**
     * Muted exactly when the system volume is 0. The event flag is true only on a change: if
     * currently muted, a non-zero volume tracks UNMUTE; if not, a zero volume tracks MUTE.
     */
    @Override
    public final void onVolumeChanged() {
        float volume = AdMediaUtils.getVolume(this);
        boolean shouldMute = volume == 0;
        setMuted(shouldMute, muted ? volume != 0 : shouldMute);
    }

    /**
     * Unmuting scales the player by stream volume over max volume, e.g. 5 of 15 gives 0.33 on both
     * channels; muting sets both to 0. MUTE or UNMUTE is tracked at lastPosition only when
     * trackEvent is true.
     */
    private void setMuted(boolean value, boolean trackEvent) {
        muted = value;
        muteButton.setImageResource(muted ? R.drawable.brand_volume_off : R.drawable.brand_volume_on);
        if (value) {
            videoPlayer.setVolume(0f, 0f);
            if (trackEvent) {
                vastSession.trackEvent(VastEvent.MUTE, vastSession.progressIndex, lastPosition);
            }
        } else {
            float streamVolume = AdMediaUtils.getVolume(this);
            float maxVolume = AdMediaUtils.getMaxVolume(this);
            float volume = streamVolume / maxVolume;
            videoPlayer.setVolume(volume, volume);
            if (trackEvent) {
                vastSession.trackEvent(VastEvent.UNMUTE, vastSession.progressIndex, lastPosition);
            }
        }
    }

    /**
     * Back in landscape first switches to portrait; the key is still passed on to the superclass.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && AdMediaUtils.isLandscape(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears ready, resets and releases the player and drops instance; onReset and onIntent also
     * end up here, so this runs on screen-off and the home key too.
     */
    @Override public void finish() {
        super.finish();
        if (vastSession != null) {
            vastSession.ready = false;
        }
        if (videoPlayer != null) {
            videoPlayer.reset();
            videoPlayer.release();
            videoPlayer.listener = null;
        }
        instance = null;
    }

    /**
     * Called by VastReceiver when the screen turns off; the screen closes.
     */
    @Override
    public final void onReset() {
        finish();
    }

    @Override public final void onUserPresent() {
    }

    @Override public final void onTick() {
    }

    /**
     * Only a close-system-dialogs broadcast with reason "homekey" closes the screen; other reasons
     * are ignored.
     */
    @Override public final void onIntent(Intent intent) {
        String reason = intent.getStringExtra("reason");
        if ("homekey".equals(reason)) {
            finish();
        }
    }

    /**
     * The web view is destroyed and the player released here as well as in finish; the receiver
     * listener is removed last.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        if (newsWebView != null) {
            newsWebView.destroy();
        }
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
        VastReceiver.removeListener(this);
    }
}
