/*
 * A TextureView that plays a local video file through a PlayerCore. SurfaceTextureHandler passes
 * the view's surface to the player. Each public control posts a target number (reset 0, start 3,
 * pause 4, stop 6, release 7) to the controller thread, so the call returns before the player
 * acts. While attached to a window the view listens to VastReceiver: it pauses when onReset
 * arrives with the screen off during play, and resumes on onUserPresent. onMeasure sizes the view
 * from the video dimensions read in setDataSource.
 */
package com.cmcm.orion.picks.impl.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.TextureView;

import com.cmcm.orion.adsdk.AdSdkManager;
import com.cmcm.orion.picks.impl.AdEventReporter;
import com.cmcm.orion.picks.impl.AdMediaUtils;
import com.cmcm.orion.picks.impl.PicksCallback;
import com.cmcm.orion.picks.impl.VastReceiver;

import java.io.File;

@TargetApi(14)
public class Mp4Viewer extends TextureView implements PicksCallback {
    PlayerCore player;
    /**
     * Set only when onReset pauses playback, so onUserPresent restarts only what it paused itself.
     */
    private boolean pausedByFocus = false;
    private int scaleType = 2;
    private SurfaceTextureListener surfaceListener;
    private int videoHeight;
    private int videoWidth;

    public Mp4Viewer(Context context) {
        super(context);
        this.surfaceListener = new SurfaceTextureHandler(this);
        init();
    }

    public Mp4Viewer(Context context, AttributeSet attributes) {
        super(context, attributes);
        this.surfaceListener = new SurfaceTextureHandler(this);
        init();
    }

    public Mp4Viewer(Context context, AttributeSet attributes, int defaultStyle) {
        super(context, attributes, defaultStyle);
        this.surfaceListener = new SurfaceTextureHandler(this);
        init();
    }

    private void init() {
        getContext();
        this.player = new PlayerCore();
        setSurfaceTextureListener(this.surfaceListener);
        setBackgroundColor(getResources().getColor(android.R.color.transparent));
        setFocusable(false);
    }

    @Override
    public void setBackgroundColor(int color) {
        // TextureView rejects background drawables for apps targeting API 24 or later, so the
        // colour is applied only up to target 23.
        if (getContext().getApplicationInfo().targetSdkVersion <= 23) {
            super.setBackgroundColor(color);
        }
    }

    public final void setAutoStart(boolean autoStart) {
        if (this.player != null) {
            this.player.autoStart = autoStart;
        }
    }

    public final void setDuration(int duration) {
        if (this.player != null) {
            this.player.duration = duration;
        }
    }

    public final boolean setDataSource(String path) {
        // An empty path or a missing file returns false without touching the player.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return false;
        }
        try {
            // Video dimensions are stored here for onMeasure before the player learns the path.
            this.videoWidth = AdMediaUtils.getVideoWidth(path);
            this.videoHeight = AdMediaUtils.getVideoHeight(path);
            PlayerCore playerCore = this.player;
            if (!TextUtils.isEmpty(path)) {
                playerCore.dataPath = path;
                // With autoStart on and target 0, the new path starts playback by dispatching
                // target 3; otherwise the controller only re-evaluates its current state with the
                // new path set.
                if (playerCore.autoStart && playerCore.state.targetState == 0) {
                    playerCore.dispatch(3);
                    PlayerController.dispatchAction(playerCore.state, 0);
                } else {
                    playerCore.state.dispatchState();
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // scaleType 1 fits the video inside the view, scaleType 2 fills the view with it
    @Override
    protected void onMeasure(int wms, int hms) {
        // getDefaultSize keeps the video size only for an UNSPECIFIED spec and otherwise takes the
        // spec's size.
        int width = getDefaultSize(this.videoWidth, wms);
        int height = getDefaultSize(this.videoHeight, hms);
        if (this.scaleType == 1) {
            if (this.videoWidth > 0 && this.videoHeight > 0) {
                // Example: a 1920x1080 video in a 1000x1000 spec gives 1920000 > 1080000, so
                // height becomes 1080*1000/1920+1 = 563 and width stays 1000.
                if (this.videoWidth * height > this.videoHeight * width) {
                    height = ((this.videoHeight * width) / this.videoWidth) + 1;
                } else if (this.videoWidth * height < this.videoHeight * width) {
                    width = ((this.videoWidth * height) / this.videoHeight) + 1;
                }
            }
        } else if (this.scaleType == 2 && this.videoWidth > 0 && this.videoHeight > 0) {
            // Example: the same 1920x1080 video in 1000x1000 makes width 1920*1000/1080+1 = 1778,
            // so the view overflows sideways to fill the height.
            if (this.videoWidth * height > this.videoHeight * width) {
                width = ((this.videoWidth * height) / this.videoHeight) + 1;
            } else if (this.videoWidth * height < this.videoHeight * width) {
                height = ((this.videoHeight * width) / this.videoWidth) + 1;
            }
        }
        setMeasuredDimension(width, height);
    }

    public final void reset() {
        this.player.dispatch(0);
    }

    public final void start() {
        this.player.dispatch(3);
    }

    /**
     * Calls MediaPlayer directly on the calling thread instead of going through the controller;
     * errors are ignored.
     */
    public final void seekTo(int step) {
        PlayerCore playerCore = this.player;
        try {
            if (playerCore.mediaPlayer != null) {
                playerCore.mediaPlayer.seekTo(step);
            }
        } catch (Exception e) {
        }
    }

    public final void pause() {
        this.player.dispatch(4);
    }

    public final void stop() {
        this.player.dispatch(6);
    }

    public final void release() {
        this.player.dispatch(7);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration here is paired with the removal in onDetachedFromWindow.
        VastReceiver.registerScreenReceiver(getContext());
        VastReceiver.addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Exceptions from detaching or unregistering are swallowed.
        try {
            super.onDetachedFromWindow();
            VastReceiver.removeListener(this);
            VastReceiver.unregisterScreenReceiver(getContext());
        } catch (Throwable ignored) {
        }
    }

    public final void setVolume(float left, float right) {
        PlayerCore playerCore = this.player;
        // Each channel is clamped to 0.0 to 1.0, so setVolume(1.5f, -0.2f) stores 1.0 and 0.0. The
        // values are kept for PrepareState and applied now if a MediaPlayer exists.
        if (left < 0.0f) {
            playerCore.leftVolume = 0.0f;
        } else if (left > 1.0f) {
            playerCore.leftVolume = 1.0f;
        } else {
            playerCore.leftVolume = left;
        }
        if (right < 0.0f) {
            playerCore.rightVolume = 0.0f;
        } else if (right > 1.0f) {
            playerCore.rightVolume = 1.0f;
        } else {
            playerCore.rightVolume = right;
        }
        if (playerCore.mediaPlayer != null) {
            try {
                playerCore.mediaPlayer.setVolume(playerCore.leftVolume, playerCore.rightVolume);
            } catch (Exception e) {
            }
        }
    }

    public final void setStateListener(PicksCallback callback) {
        this.player.stateListener = callback;
    }

    public final void setSizeListener(PicksCallback callback) {
        this.player.sizeListener = callback;
    }

    public final void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        this.player.errorListener = listener;
    }

    @Override
    public final void onReset() {
        // Pauses only when the target is 3, the value start() requests, and the screen is off.
        boolean screenOn = AdEventReporter.isScreenOn(AdSdkManager.getContext());
        if (this.player != null && this.player.state.targetState == 3 && !screenOn) {
            this.pausedByFocus = true;
            pause();
        }
    }

    @Override
    public final void onUserPresent() {
        // Resumes only playback that onReset paused, and not once stop() has set target 6.
        if (this.player != null && this.player.state.targetState != 6 && this.pausedByFocus) {
            this.pausedByFocus = false;
            start();
        }
    }

    public PicksCallback listener;
    @Override
    public final void onTick() {
        // Forwards onTick to the public listener as onVolumeChanged, if one is set.
        if (listener != null) {
            listener.onVolumeChanged();
        }
    }

    @Override
    public final void onIntent(Intent intent) {
    }
}
