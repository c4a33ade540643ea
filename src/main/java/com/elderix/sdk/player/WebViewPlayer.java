/*
 * Player that drives playback inside a WebView page through script. Commands become script
 * snippets that are posted to the handler and run as javascript: URLs, and the page calls back
 * through the JavascriptInterface methods. Most of those callbacks post tasks to the same handler,
 * so listener calls and the ready and errored flags are handled there. Prepare is a two-sided
 * handshake: the page's onPrepared and the caller's prepareAsync may arrive in either order,
 * tracked by prepareRequested and prepareDeferred. Once the player is released or errored,
 * isInactive is true and most methods do nothing.
 */
package com.elderix.sdk.player;

import android.content.Context;
import android.os.Handler;
import android.view.Surface;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.elderix.sdk.config.ServerConfig;
import com.elderix.sdk.ui.playback.ViewHost;
import com.elderix.sdk.util.Logger;

import java.util.ArrayList;
import java.util.List;

public final class WebViewPlayer implements Player {
    /**
     * Handler that receives all of this player's tasks; ReleaseCallback sets it to null once the
     * view is dismissed.
     */
    public Handler handler = null;
    public WebView webView = null;
    public ViewHost viewHost = null;
    /**
     * Duration and position are both in milliseconds, converted from the page's seconds by
     * updateDuration and onProgressChange.
     */
    private int duration = 0;
    private int position = 0;
    /**
     * Set when the page reports prepared; commands that need the page script are sent only while
     * it holds.
     */
    boolean ready = false;
    boolean playing = false;
    /**
     * Records the caller's last start or pause request; the page reads it through isStarted.
     */
    boolean started = false;
    boolean errored = false;
    public boolean released = false;
    /**
     * Starts muted; this state is sent to the page when it becomes ready.
     */
    public boolean muted = true;
    boolean prepareRequested = false;
    /**
     * True when the page became ready before prepareAsync was called, so the prepared notice has
     * not yet been delivered.
     */
    boolean prepareDeferred = false;
    public String pageUrl = null;
    public String vpaidUrl = null;
    public String sourceUrl = null;
    public String mediaUrl = null;
    public String fallbackUrl = "";
    OnErrorListener errorListener = null;
    OnCompletionListener completionListener = null;
    OnPreparedListener preparedListener = null;
    public OnResetListener resetCallback = null;
    /**
     * Events dispatched before the page was ready; onPlaying posts them again.
     */
    List<String> pendingEvents = null;

    public WebViewPlayer(Handler handler) {
        this.handler = handler;
        this.pendingEvents = new ArrayList<>();
    }

    public final void applyLayout(Context context, RelativeLayout.LayoutParams layoutParams) {
        if (!isInactive() && this.webView != null) {
            this.webView.setLayoutParams(layoutParams);
            this.webView.setPadding(0, 0, 0, 0);
            WebView webView = this.webView;
            int width = layoutParams.width;
            // Initial scale is display width over view width, as a percentage: a 1080-pixel
            // display with a 540-pixel view gives 200.
            webView.setInitialScale((int) ((double) ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getWidth() / (double) width * 100.0d));
            this.webView.getSettings().setLoadWithOverviewMode(true);
            this.webView.getSettings().setUseWideViewPort(true);
        }
    }

    @Override
    public final void start() {
        if (!isInactive()) {
            if (ServerConfig.isDebug) {
                Logger.debug("start");
            }
            this.started = true;
            // Before the page is ready only the flag is set; PageClient's load-finished script
            // plays if the page sees it was started.
            if (this.ready) {
                evaluateScript("if(i2wAPI !== undefined) {i2wAPI.play();}");
            }
        }
    }

    @Override
    public final void pause() {
        pausePlayback();
    }

    @Override
    public final void stop() {
        pausePlayback();
    }

    private void pausePlayback() {
        if (!isInactive()) {
            this.started = false;
            if (this.ready) {
                evaluateScript("if(i2wAPI !== undefined) {i2wAPI.pause();}");
            }
        }
    }

    @Override
    public final void reset() {
        // Acts only once ready: the reset callback runs first, then a seek to 0, which sends
        // nothing if the last reported position is already 0.
        if (!isInactive() && this.ready) {
            if (this.resetCallback != null) {
                this.resetCallback.onReset();
            }
            seek(0);
        }
    }

    @Override
    public final void seek(int position) {
        // Skips the script when the target equals the last reported position.
        if (!isInactive() && this.position != position) {
            evaluateScript("if(i2wAPI !== undefined) {i2wAPI.seek(" + position + ");}");
        }
    }

    @Override
    public final void setSource(String url) {
        this.sourceUrl = url;
    }

    @Override
    public final void prepareAsync() {
        if (ServerConfig.isDebug) {
            Logger.debug("prepareAsync " + this.prepareDeferred);
        }
        if (!isInactive()) {
            this.prepareRequested = true;
            // Requesting prepare also starts playback, so the page plays as soon as it can.
            start();
            // The page was already ready and its prepared notice was held back, so it is delivered
            // now through a posted PreparedTask.
            if (this.prepareDeferred) {
                this.prepareDeferred = false;
                this.handler.post(new PreparedTask(this));
            }
        }
    }

    @Override
    public final void setSurface(Surface surface) {
    }

    @Override
    public final void setVolume(float left, float right) {
        if (!isInactive()) {
            boolean muteChanged;
            // Only the left channel decides mute: setVolume(0, 1) mutes and setVolume(0.5, 0)
            // unmutes. A call that matches the current state sends nothing.
            if (left == 0.0f) {
                muteChanged = true;
            } else {
                muteChanged = false;
            }
            if (muteChanged != this.muted) {
                this.muted = muteChanged;
                if (this.ready) {
                    evaluateScript("if(i2wAPI !== undefined) {i2wAPI.setMute(" + this.muted + ");}");
                }
            }
        }
    }

    @Override
    public final void setLooping() {
    }

    @Override
    public final void setStreamType() {
    }

    @Override
    public final void setOnErrorListener(OnErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public final void setOnCompletionListener(OnCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    @Override
    public final void setOnPreparedListener(OnPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    /**
     * Page callbacks arrive on the WebView's bridge thread, so this one and the next two only post
     * tasks; the inactive check is made when each task runs.
     */
    @JavascriptInterface
    public final void onPrepared() {
        if (ServerConfig.isDebug) {
            Logger.debug("onPrepared " + this.prepareRequested);
        }
        this.handler.post(new PreparedNotifier(this));
    }

    @JavascriptInterface
    public final void onComplete() {
        this.handler.post(new CompleteTask(this));
    }

    @JavascriptInterface
    public final void onError(String error) {
        this.handler.post(new ErrorTask(this, error));
    }

    @JavascriptInterface
    public final void onProgressChange(float progress) {
        if (!isInactive()) {
            // Seconds from the page become milliseconds, truncated toward zero: 12.5 gives 12500.
            this.position = (int) (1000.0f * progress);
        }
    }

    @JavascriptInterface
    public final void updateDuration(float duration) {
        if (!isInactive()) {
            this.duration = (int) (1000.0f * duration);
        }
    }

    @JavascriptInterface
    public final void onPlaying() {
        if (ServerConfig.isDebug) {
            Logger.debug("onPlaying");
        }
        if (!isInactive()) {
            this.playing = true;
            // Each queued event is posted again; if the page is still not ready when an EventTask
            // runs, the event is queued again.
            if (this.pendingEvents.size() > 0) {
                for (String event : this.pendingEvents) {
                    dispatchEvent(event);
                }
                this.pendingEvents.clear();
            }
        }
    }

    @JavascriptInterface
    public final void onPaused() {
        if (!isInactive()) {
            this.playing = false;
        }
    }

    @JavascriptInterface
    public final boolean isStarted() {
        // Lets the page ask whether playback was requested; the answer is false once the player is
        // inactive.
        if (isInactive()) {
            return false;
        }
        return this.started;
    }

    @JavascriptInterface
    public final void log(String message) {
        if (ServerConfig.isDebug) {
            if (message.length() < 2000) {
                Logger.debug(message);
                return;
            }
            // Long messages are logged line by line, in chunks of at most 2000 characters
            int i = 0;
            int length = message.length();
            while (i < length) {
                int nextLineBreakIndex = message.indexOf('\n', i);
                if (nextLineBreakIndex == -1) {
                    nextLineBreakIndex = length;
                }
                while (true) {
                    int subStart = i;
                    // A 4500-character line with no break is logged as 0–2000, 2000–4000 and
                    // 4000–4500. When a chunk reaches a line break, i moves past the newline, so
                    // the newline itself is never logged.
                    int subEnd = Math.min(nextLineBreakIndex, i + 2000);
                    Logger.debug(message.substring(subStart, subEnd));
                    if (subEnd >= nextLineBreakIndex) {
                        i = subEnd + 1;
                        break;
                    }
                    i = subEnd;
                }
            }
        }
    }

    @Override
    public final int getDuration() {
        return this.duration;
    }

    @Override
    public final int getPosition() {
        return this.position;
    }

    @Override
    public final boolean isPlaying() {
        return this.playing;
    }

    @Override
    public final boolean isSeekable() {
        // Reported as not seekable, unlike VideoPlayer.
        return false;
    }

    public final void dispatchEvent(String event) {
        if (!isInactive()) {
            this.handler.post(new EventTask(this, event));
        }
    }

    /**
     * Always posts, so the script runs on the handler thread after earlier posted tasks; the
     * inactive check is made there.
     */
    final void evaluateScript(String script) {
        this.handler.post(new ScriptTask(this, script));
    }

    public final boolean isInactive() {
        // An error ends the player like a release does; nothing in this class clears errored.
        return this.released || this.errored;
    }
}
