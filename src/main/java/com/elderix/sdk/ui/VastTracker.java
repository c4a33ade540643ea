/*
 * Turns video playback callbacks into tracking events for a list of VideoAdListener objects.
 * startSession clears every fired flag and activates the tracker. After that, start, progress,
 * pause, resume and complete are forwarded only while the session is active and not stopped, and
 * onComplete stops it. onProgress fires each quartile once as progress passes duration thresholds,
 * and reports offsetEvents URLs as their offsets are reached. endSession and release deactivate
 * the tracker, and several interface callbacks do nothing.
 */
package com.elderix.sdk.ui;

import android.view.View;

import com.elderix.sdk.util.Logger;
import com.elderix.sdk.ui.playback.VideoAdListener;
import com.elderix.sdk.ui.playback.VideoAdTracker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

public final class VastTracker implements VideoAdTracker {

    /**
     * Indexes of offsetEvents entries already reported; startSession and release clear it.
     */
    private Set<Integer> firedOffsets = new HashSet<>();
    /**
     * Must be in ascending offset order, because onProgress stops scanning at the first offset not
     * yet reached. Each entry is read for an offset and a url.
     */
    private JSONArray offsetEvents = null;

    public VastTracker(int duration, JSONArray offsetEvents) {
        // Integer thresholds; for example, a duration of 20000 gives 5000, 10000 and 15000, in the
        // same unit as the progress values.
        this.firstQuartile = duration / 4;
        this.midpoint = duration / 2;
        this.thirdQuartile = (duration * 3) / 4;

        this.offsetEvents = offsetEvents;

        this.listeners = new ArrayList<VideoAdListener>();
    }

    public boolean ready = false;
    private boolean startFired = false;
    private boolean firstQuartileFired = false;
    private boolean midpointFired = false;
    private boolean thirdQuartileFired = false;
    private boolean stopped = false;
    private boolean finished = false;
    private boolean urlsLoaded = false;
    private boolean active = false;

    private int firstQuartile;
    private int midpoint;
    private int thirdQuartile;

    public List<VideoAdListener> listeners = null;

    @Override
    public void onClick() {

    }

    @Override
    public void onLoaded() {

    }

    @Override
    public void onReady() {
        // Forwards readiness at most once per session, guarded by finished rather than by
        // startFired.
        if (this.active && !this.stopped && !this.finished) {
            for (VideoAdListener listener : this.listeners)
                listener.onReady();

            this.finished = true;
        }
    }


    @Override
    public void setAdView(View view) {

    }

    @Override
    public void setDuration(int duration) {
        this.firstQuartile = duration / 4;
        this.midpoint = duration / 2;
        this.thirdQuartile = (duration * 3) / 4;
    }

    @Override
    public void setPlacement(String placement) {

    }

    @Override
    public void onInfo(String info) {

    }

    @Override
    public void onStart(int position) {
        if (this.active && !this.stopped && !this.startFired) {
            for (VideoAdListener listener : this.listeners)
                listener.onStart();

            this.startFired = true;
        }
    }

    @Override
    public void onProgress(int progress) {
        if ( !this.active || this.stopped )
            return;

        // The comparisons are strict, so progress exactly at a threshold does not fire it. One
        // large jump can fire several quartiles in a single call.
        if ( progress > this.firstQuartile && !firstQuartileFired ) {
            for ( VideoAdListener listener : this.listeners )
                listener.onFirstQuartile();

            this.firstQuartileFired = true;
        }

        if ( progress > this.midpoint && !this.midpointFired ) {
            for ( VideoAdListener listener : this.listeners )
                listener.onMidpoint();

            this.midpointFired = true;
        }

        if ( progress > this.thirdQuartile && !this.thirdQuartileFired ) {
            for ( VideoAdListener listener : this.listeners )
                listener.onThirdQuartile();

            this.thirdQuartileFired = true;
        }

        // offset events are sorted by offset; collect the urls whose offset has been reached
        if ( this.offsetEvents != null && this.offsetEvents.length() > 0 && !this.urlsLoaded ) {
            try {

                // Scanning starts at the count of reported indexes, which is the next unreported
                // index because entries are reported in order. Example: with offsets 1000, 3000
                // and 5000, progress 3200 reports indexes 0 and 1 and stops at 2. The next call
                // then starts at index 2.
                int index = this.firedOffsets.size();
                List<String> urls = new ArrayList<>();
                while ( index < this.offsetEvents.length() ) {

                    if ( !this.firedOffsets.contains(index) ) {
                        if ( progress >= this.offsetEvents.getJSONObject(index).optLong("offset") ) {
                            this.firedOffsets.add(index);
                            String url = this.offsetEvents.getJSONObject(index).optString("url");
                            if ( url != null && !url.trim().isEmpty() ) {
                                urls.add(url);
                            }
                        } else {
                            break;
                        }
                    }

                    index++;
                }

                // Listeners are called on every scan, with an empty list when no new offset was
                // reached.
                for ( VideoAdListener listener : this.listeners )
                    listener.onOffsetUrls(urls);

                // Once every entry has been reported, later calls skip the scan.
                if ( this.firedOffsets.size() == this.offsetEvents.length() )
                    this.urlsLoaded = true;
            } catch (Exception e) {
                Logger.e(e);
            }
        }
    }

    @Override
    public void onPause(int position) {
        if (this.active && !this.stopped) {
            for ( VideoAdListener listener : this.listeners )
                listener.onPause();
        }
    }

    @Override
    public void onResume(int position) {
        if (this.active && !this.stopped) {
            for ( VideoAdListener listener : this.listeners )
                listener.onResume();
        }
    }

    @Override
    public void onComplete(int position) {
        // Completion fires once per session because it sets stopped. That also blocks later start,
        // progress, pause, resume and ready events until the next startSession.
        if (this.active && !this.stopped) {
            for ( VideoAdListener listener : this.listeners )
                listener.onComplete();

            this.stopped = true;
        }
    }

    @Override
    public void onStopped(int position) {

    }

    @Override
    public void mute() {

    }

    @Override
    public void unmute(double volume) {

    }

    @Override
    public void setVolume(double volume) {

    }

    @Override
    public void startSession(boolean skip) {
        // Clears every per-session flag, so a replay fires start, quartiles, ready and offsets
        // again.
        this.startFired = false;
        this.firstQuartileFired = false;
        this.midpointFired = false;
        this.thirdQuartileFired = false;
        this.stopped = false;
        this.finished = false;
        this.urlsLoaded = false;
        this.active = true;
        this.firedOffsets.clear();
    }

    @Override
    public void addFriendlyView(View view) {

    }

    @Override
    public boolean isTracking() {
        return this.active;
    }

    @Override
    public void endSession() {
        this.active = false;
    }

    @Override
    public boolean isMeasurable() {
        return this.ready;
    }

    @Override
    public String getName() {
        return "VAST";
    }

    @Override
    public void release() {
        // Unlike endSession, it also forgets which offsets were reported.
        this.active = false;
        this.firedOffsets.clear();
    }

}
