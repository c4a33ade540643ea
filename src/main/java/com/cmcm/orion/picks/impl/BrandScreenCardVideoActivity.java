/*
 * Full-screen activity that plays a cached video ad with a mute toggle and a seconds countdown,
 * then shows an end card with a replay button and an optional learn-more button. The static
 * setData must be called before launch. onCreate finishes at once when no tracker or tracker model
 * was supplied. The player reports its state through onTimeUpdate and its duration and position
 * through onSizeChanged. Those two callbacks drive the countdown, quartile, progress, pause,
 * resume and mute tracking on the shared VastTracker. Completion is stored on that tracker, so the
 * lifecycle methods show the end card instead of restarting once playback has ended.
 */
package com.cmcm.orion.picks.impl;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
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
import com.cmcm.orion.utils.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

public class BrandScreenCardVideoActivity extends Activity implements View.OnClickListener, PicksCallback {
    /**
     * Static value from setData. It chooses the horizontal or the portrait layout, and only the
     * portrait layout slides the seconds bar.
     */
    private static boolean horizontalLayout;

    private TextView secondsText;
    private RelativeLayout secondsLayout;
    private ImageView muteButton;
    private Mp4Viewer videoView;
    private RelativeLayout rootView;
    private ImageView coverImage;
    private RelativeLayout replayLayout;
    private TextView learnMoreButton;

    /**
     * The static ad data, tracker and extras are shared by every instance and are replaced on each
     * setData call.
     */
    static AdItem adData;
    VastModel adInfo;
    static VastTracker adController;
    private static HashMap<String, String> extras;

    /**
     * Last state passed to onTimeUpdate; -1 means none yet or stopped in onPause. State 3 drives the countdown and
     * progress; state 5 ends playback.
     */
    private int playState = -1;
    /**
     * Position and duration in milliseconds, from onSizeChanged. position is also restored from
     * the tracker when state 3 arrives.
     */
    private int position;
    private int duration;

    /**
     * When true, immersive system UI is requested in onCreate on devices without hardware menu and
     * back keys.
     */
    boolean immersiveEnabled = true;
    /**
     * Saved when the activity is attached to the window and restored on detach.
     */
    private int savedSystemUiVisibility;

    private String videoUrl;
    /**
     * Required, together with not-replayed and a non-zero volume, for the state-3 handler to
     * report MUTE. onResume clears it before it restarts the player.
     */
    private boolean autoUnmute = true;
    /**
     * Makes slideButtonsBar ignore the first hide, so the bar is not pushed below its starting
     * position before it has ever been raised.
     */
    private boolean skipFirstUiChange = false;
    private boolean muted = false;
    private boolean replayed = false;
    private boolean firstQuartileReported = false;
    private boolean midpointReported = false;
    private boolean thirdQuartileReported = false;

    /**
     * Reports an event, with cache flags and the position id when the tracker has a model, then
     * flushes queued events. The activity must be non-null whenever a model exists, because its
     * adInfo is read. The error code defaults to 0.
     */
    static void reportEvent(BrandScreenCardVideoActivity activity, Const.Event event, InternalAdError error) {
        String posId = "";
        Map<String, String> params = null;
        if (adController != null && adController.vastModel != null) {
            params = new HashMap<>();
            params.put("xml_cached", "" + adController.vastModel.isXmlCached());
            params.put("video_cached", "" + adController.vastModel.isVideoCached());
            params.put("from_vast_view", "1");
            AdItem item = activity.adInfo.getAd();
            if (item != null) {
                posId = item.getPosid();
            }
        }
        AdEventReporter.report(event, adData, posId, error != null ? error.getErrorCode() : 0, 0L, params);
        AdSdkManager.flushEvents();
    }

    /**
     * Must be called before the activity starts. onCreate reads these statics and finishes if the
     * tracker is missing.
     */
    public static void setData(AdItem videoAd, HashMap<String, String> extras, VastTracker controller, boolean horizontalLayout) {
        BrandScreenCardVideoActivity.adData = videoAd;
        BrandScreenCardVideoActivity.extras = extras;
        adController = controller;
        BrandScreenCardVideoActivity.horizontalLayout = horizontalLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features and flags are set before super.onCreate and setContentView, which
        // Android requires for requestWindowFeature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdMediaUtils.hideSystemUi(window);

        super.onCreate(savedInstanceState);
        if (horizontalLayout) {
            setContentView(R.layout.brand_stream_horizontal_video);
        } else {
            setContentView(R.layout.activity_brand_feeditem_video_s);
        }
        if (adController == null) {
            finish();
            return;
        }
        adInfo = adController.vastModel;
        if(adInfo == null){
            finish();
            return;
        }
        VastReceiver.addListener(this);
        videoView = (Mp4Viewer) findViewById(R.id.mp4_viewer);
        findViewById(R.id.brand_back).setOnClickListener(this);
        replayLayout = (RelativeLayout) findViewById(R.id.brand_replay_layout);
        learnMoreButton = (TextView) findViewById(R.id.button_learn_more);
        replayLayout.setOnClickListener(this);

        rootView = (RelativeLayout) findViewById(R.id.root_view);

        coverImage = (ImageView) findViewById(R.id.iv_cover_image);
        secondsText = (TextView) findViewById(R.id.button_seconds);
        secondsLayout = (RelativeLayout) findViewById(R.id.sponsored_seconds_layout);
        muteButton = (ImageView) findViewById(R.id.button_mute_unmute);
        muteButton.setOnClickListener(this);
        learnMoreButton.setOnClickListener(this);

        // A completed ad is not loaded here. onStart shows its end card instead.
        if(adInfo != null) {
            videoUrl = adInfo.getVideoUrl(this);
            if(!adController.isCompleted()) {
                startVideo(videoUrl);
            }
        }

        videoView.listener = this;
        videoView.setOnErrorListener(new CardVideoErrorListener(this));
        replayLayout.setVisibility(View.GONE);
        learnMoreButton.setVisibility(View.GONE);

        // The cover comes from the image path in extras, or else from a frame of the cached video
        // file. A null extras map or a decode failure is swallowed and leaves the cover empty.
        try {
            String cover = extras.get("key_video_cover_bitmap");
            Bitmap coverBitmap = null;
            if(TextUtils.isEmpty(cover)) {
                if(adInfo != null) {
                    coverBitmap = AdMediaUtils.getVideoFrame(DiskCache.getFilePath(adInfo.getVideoUrl(this)));
                }
            }else {
                coverBitmap = AdMediaUtils.decodeSampledBitmap(cover);
            }
            if(coverBitmap != null) {
                coverImage.setImageBitmap(coverBitmap);
            }
        } catch (Throwable t) {
            // ignore error
        }

        // Only devices with no permanent menu key and no back key get a translucent navigation
        // bar, the touch and visibility listeners, and immersive mode.
        if (hasNoHardwareKeys()) {
            Window window2 = getWindow();
            if(window2 != null) {
                window2.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                rootView.setOnTouchListener(new CardVideoTouchListener(this));
                rootView.setOnSystemUiVisibilityChangeListener(new FullscreenVisibilityListener(this));
            }
            if (immersiveEnabled) {
                hideSystemUi();
            }
        }
    }

    /**
     * Hides the navigation bar in immersive mode on the root view. Does nothing below Honeycomb.
     */
    protected final void hideSystemUi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }
        rootView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            savedSystemUiVisibility = rootView.getSystemUiVisibility();
        }
        hasNoHardwareKeys();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            rootView.setSystemUiVisibility(savedSystemUiVisibility);
        }
    }

    /**
     * Raises the portrait seconds layout by the navigation bar height when the bars appear and
     * lowers it by the same amount when they hide. Each move animates over 200 ms.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    protected final void slideButtonsBar(boolean show) {
        int navigationBarHeight = getNavigationBarHeight();
        if (show) {
            if (!horizontalLayout) {
                secondsLayout.animate().translationYBy(-navigationBarHeight).setDuration(200).start();
            }
        } else {
            if (!skipFirstUiChange) {
                skipFirstUiChange = true;
            } else {
                //隐藏button
                if (!horizontalLayout) {
                    secondsLayout.animate().translationYBy(navigationBarHeight).setDuration(200).start();
                }
            }
        }
    }

    /**
     * Reads the system navigation bar height. If the lookup fails or returns 0, it falls back to
     * 46 dp, for example 92 px at density 2.
     */
    private int getNavigationBarHeight() {
        int result = 0;
        try {
            Resources resources = getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height",
                    "dimen", "android");
            result = resources.getDimensionPixelSize(resourceId);
        } catch (Throwable t) {
            t.printStackTrace();
            result = 0;
        }
        if (result == 0) {
            result = (int) (46 * ScreenUtils.getDensity(this));
        }
        return result;
    }

    /**
     * True only when there is neither a permanent menu key nor a back key. The menu key is checked
     * only on API 14 and later.
     */
    private boolean hasNoHardwareKeys() {
        boolean result = false;
        boolean hasMenuKey = false;
        boolean hasBackKey;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            hasMenuKey = ViewConfiguration.get(this).hasPermanentMenuKey();

        }
        hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        result = (!hasMenuKey) && (!hasBackKey);

        return result;
    }

    /**
     * Maps the ad URL to its cache file and prepares the player at zero volume, with this activity
     * as the state and size listener. It does not start playback; onResume or a replay click does
     * that.
     */
    private void startVideo(String path) {
        final String filePath = DiskCache.getFilePath(path);
        videoView.setDataSource(filePath);
        videoView.setDuration((int) adInfo.getDuration());
        videoView.setVolume(0, 0);
        videoView.setStateListener(this);
        videoView.setSizeListener(this);
    }

    /**
     * ready is set on every start and cleared in finish.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if(adController != null) {
            if (adController.isCompleted()) {
                pauseAndShowEndCard();
            }
            adController.ready = true;
        }
    }
    /**
     * State 3 means the player is already running, so any other state restarts it. After onPause
     * stops the player, playState is -1, so the player is restarted here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(adController != null && adController.isCompleted()) {
            videoView.stop();
            pauseAndShowEndCard();
        } else {
            if(playState != 3) {
                autoUnmute = false;
                videoView.listener = this;
                videoView.start();
            }
        }
    }

    /**
     * Only while the player is in a state other than -1 or 4. The position is saved to the
     * tracker, the player is detached and stopped, and playState is reset to -1, so onResume
     * restarts it and state 3 seeks back.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(adController != null && adController.isCompleted()) {
            pauseAndShowEndCard();
        } else {
            if (playState != -1 && playState != 4) {
                if(adController != null) {
                    adController.progressCounter = position;
                    videoView.listener = null;
                    videoView.stop();
                    playState = -1;
                }
            }
        }
    }


    /**
     * State 3 seeks to the saved progress and reports RESUME when that progress is non-zero, and
     * it always mutes. State 5 records the full duration, stops and shows the end card. A change
     * from state 3 to 0, 4, 6, 7 or 8 before the end reports PAUSE. playState is updated last so
     * that check sees the previous state.
     */
    @Override
    public final void onTimeUpdate(int state) {
        if (state == 3) {
            position = adController.progressCounter;
            if (position != 0) {
                adController.trackEvent(VastEvent.RESUME, adController.progressIndex, position);
                videoView.seekTo(position);
            }
            setMuted(true, !replayed && AdMediaUtils.getVolume(this) != 0 && autoUnmute);
        }

        if (state == 5) {
            adController.progressCounter = duration;
            videoView.stop();
            pauseAndShowEndCard();
        }

        if (playState == 3
                && (state == 0 || state == 8 || state == 4 || state == 7 || state == 6)
                && duration != position) {
            adController.trackEvent(VastEvent.PAUSE, adController.progressIndex, position);
        }

        playState = state;
    }

    /**
     * Marking the tracker completed makes later onStart, onResume and onPause calls show the end
     * card rather than play.
     */
    private void pauseAndShowEndCard() {
        adController.updateCompleted(true, adController.progressIndex);
        setEndCardVisible(true);

    }

    /**
     * The learn-more button appears only when a click-through URL exists. Its label falls back to
     * the string resource when the ad gives no button text.
     */
    private void setEndCardVisible(boolean visible) {
        if (visible) {

            muteButton.setVisibility(View.GONE);
            replayLayout.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(adInfo.getClickThrough())) {
                learnMoreButton.setVisibility(View.GONE);
            } else {
                String btnText = adInfo.getButtonTxt();
                if (TextUtils.isEmpty(btnText)) {
                    btnText = getString(R.string.brand_learn_more_text);
                }
                learnMoreButton.setVisibility(View.VISIBLE);
                learnMoreButton.setText(btnText);

            }
            coverImage.setVisibility(View.VISIBLE);
            secondsText.setVisibility(View.GONE);
        } else {
            secondsText.setVisibility(View.VISIBLE);
            coverImage.setVisibility(View.GONE);
            muteButton.setVisibility(View.VISIBLE);
            replayLayout.setVisibility(View.GONE);
            learnMoreButton.setVisibility(View.GONE);
        }
    }

    /**
     * Mutes when the system volume is 0. While muted, a report is sent only when the volume
     * becomes non-zero. Otherwise a report is sent only when it drops to 0. For example, volume
     * rising to 5 while muted leads to setMuted(false, true) and an UNMUTE event.
     */
    @Override
    public final void onVolumeChanged() {
        float volume = AdMediaUtils.getVolume(this);
        boolean mute = volume == 0;
        setMuted(mute, muted ? volume != 0 : mute);
    }

    /**
     * When unmuted, both channels play at system volume over maximum volume, for example 5 / 15,
     * about 0.33.
     */
    private void setMuted(boolean mute, boolean report) {
        muted = mute;
        muteButton.setImageResource(muted ? R.drawable.brand_volume_off : R.drawable.brand_volume_on);
        if (mute) {
            videoView.setVolume(0, 0);
            if (report) adController.trackEvent(VastEvent.MUTE, adController.progressIndex, position);
        } else {
            float volume = AdMediaUtils.getVolume(this) / AdMediaUtils.getMaxVolume(this);
            videoView.setVolume(volume, volume);
            if (report) adController.trackEvent(VastEvent.UNMUTE, adController.progressIndex, position);

        }

    }

    /**
     * Receives the duration and position in milliseconds. Example: 12000 of 20000 is 0.6, which
     * falls in the MIDPOINT band. The event for a band is sent on every update inside that band,
     * and the duration is passed as its second argument.
     */
    @Override
    public final void onSizeChanged(int duration, int position) {
        this.duration = duration;
        this.position = position;
        adController.progressCounter = position;

        if (this.duration > 0 && position > 0) {
            float pos = position / 1000.0f;
            float dur = this.duration / 1000.0f;
            float percent = pos / dur;
            if (percent >= 0.25f && percent < 0.5f) {
                adController.trackEvent(VastEvent.FIRSTQUARTILE, this.duration, position);
                if (!firstQuartileReported) {
                    firstQuartileReported = true;
                }

            } else if (percent >= 0.5f && percent < 0.75f) {
                adController.trackEvent(VastEvent.MIDPOINT, this.duration, position);
                if (!midpointReported) {
                    midpointReported = true;
                }

            } else if (percent >= 0.75f && percent <= 1) {
                adController.trackEvent(VastEvent.THIRDQUARTILE, this.duration, position);
                if (!thirdQuartileReported) {
                    thirdQuartileReported = true;
                }

            }
        }

        // Progress is tracked only while playing (state 3) or ended (state 5).
        if (playState == 3 || playState == 5) {
            adController.trackProgress(adController.progressIndex, position);
        }

        if (playState == 3) {
            // Whole seconds left: 20000 - 12000 gives 8s. With under 1000 ms left, the text is
            // hidden.
            int seconds = (duration - position) / 1000;
            if (seconds > 0) {
                if (secondsText != null) {
                    secondsText.setText(String.format("%ds", seconds));
                    secondsText.setVisibility(View.VISIBLE);
                }
            } else {
                secondsText.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onClick(View view) {

        if (System.currentTimeMillis() < 200) {
            return;
        }
        final int id = view.getId();
        if (id == R.id.button_mute_unmute) {
            setMuted(!muted, true);
        } else if (id == R.id.brand_replay_layout) {
            position = 0;
            replayed = true;
            adController.reset();
            adController.updateCompleted(false, adController.progressIndex);
            if (!TextUtils.isEmpty(videoUrl)) {
                startVideo(videoUrl);
                videoView.reset();
                videoView.start();
                setEndCardVisible(false);
            } else {
                finish();
            }

        } else if (id == R.id.button_learn_more) {
            adController.trackEvent(VastEvent.CLICK_TRACKING, adController.progressIndex, position);
            adController.openAd(AdSdkManager.getContext());
            if(BrandScreenDetailVideoActivity.instance != null) {
                BrandScreenDetailVideoActivity.instance.finish();
            }
            this.finish();
        } else if (id == R.id.brand_back) {
            finish();
        }
    }

    /**
     * EXIT_FULL_SCREEN is reported only for an uncompleted ad. The tracker's ready flag is cleared
     * and the player is reset, released and detached.
     */
    @Override
    public void finish() {
        super.finish();
        if(adController != null) {
            if (!adController.isCompleted()) {
                adController.trackEvent(VastEvent.EXIT_FULL_SCREEN, adController.progressIndex, position);
            }
            adController.ready = false;
        }
        if(videoView != null) {
            videoView.reset();
            videoView.release();
            videoView.listener = null;
        }

    }

    @Override
    public final void onReset() {
        finish();
    }

    @Override
    public final void onStopped() {

    }

    @Override
    public final void onTick() {

    }

    /**
     * A home-key broadcast closes the activity.
     */
    @Override
    public final void onIntent(Intent intent) {
        String reason = intent.getStringExtra("reason");
        if ("homekey".equals(reason)) {
            finish();
        }
    }

    /**
     * Releases the player again and drops the reference, then removes the broadcast listener added
     * in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(videoView != null) {
            videoView.release();
            videoView = null;
        }
        VastReceiver.removeListener(this);
    }


}
