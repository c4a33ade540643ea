/*
 * Reports playback events of one VastModel: it requests the model's VAST tracking urls with macros
 * filled in and, when tracking is enabled, also sends the SDK's own "vast_play" and "vast_click"
 * reports through AdReportSender. Per-event flags keep many events to a single send per tracker,
 * dispatchEvent back-fills skipped quartiles in order, and the first FIRSTQUARTILE runs
 * trackImpression, which sends CREATE_VIEW, START, IMPRESSION and a view report once. reset clears
 * only the completion state, so fired flags persist across replays. trackProgress handles
 * offset-based PROGRESS trackers separately.
 */
package com.cmcm.orion.picks.impl;

import android.content.Context;
import android.text.TextUtils;

import com.cmcm.orion.picks.click.ClickHandler;
import com.cmcm.orion.picks.api.AdReportSender;
import com.cmcm.orion.picks.util.AdItem;
import com.cmcm.orion.utils.MainThreadExecutor;
import com.cmcm.orion.utils.NetworkUtils2;
import com.cmcm.orion.utils.internal.AdInstallTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class VastTracker {
    int progressIndex;
    private boolean playCompleteFired;
    private boolean showFired;
    /**
     * PAUSE and RESUME clear each other's flag, so each can fire again after the other, but two
     * PAUSEs in a row send only once.
     */
    private boolean paused;
    private boolean resumed;
    int progressCounter;
    private boolean completed;
    boolean ready;
    private boolean createViewFired;
    private boolean startFired;
    private boolean muteFired;
    private boolean unmuteFired;
    private boolean skipFired;
    private boolean fullScreenFired;
    private boolean exitFullScreenFired;
    private boolean firstQuartileFired;
    private boolean midpointFired;
    private boolean thirdQuartileFired;
    private AdItem ad;
    /**
     * Stays empty when the model has no AdItem bound at construction.
     */
    private String posId = "";
    VastModel vastModel;
    /**
     * Gates only the SDK's own reports (reportEvent and the view report); VAST tracking urls are
     * requested whatever its value.
     */
    private boolean trackingEnabled = true;
    boolean debugMode = false;

    /**
     * Throws IllegalStateException for a null model. With a bound AdItem, its html is
     * Base64-decoded and SDK reports are turned off when that html is VAST XML; without an item,
     * tracking stays enabled and posId stays empty.
     */
    public VastTracker(VastModel model) {
        this.vastModel = model;
        if (model == null) {
            throw new IllegalStateException("the vast model is null, please check");
        } else {
            this.ad = model.getAd();
            if (this.ad != null) {
                this.posId = this.ad.getPosid();
                String html = this.ad.getHtml();
                html = AdMediaUtils.decodeBase64(html);
                this.trackingEnabled = !AdMediaUtils.isVastXml(html);
            }
        }
    }

    /**
     * Clears only progressCounter and completed; all fired flags, including playCompleteFired,
     * stay set, so a replay does not send PLAY_COMPLETE again through updateCompleted.
     */
    public final void reset() {
        this.progressCounter = 0;
        this.completed = false;
    }

    public final boolean isCompleted() {
        return this.completed;
    }

    /**
     * Once completed is true, later calls do nothing until reset. The first true sends
     * PLAY_COMPLETE with playhead equal to duration, posts NoOpRunnableOne to the UI thread, then
     * sets playCompleteFired.
     */
    public final void updateCompleted(boolean isComplete, int duration) {
        if (!this.completed) {
            this.completed = isComplete;
            if (this.completed && !this.playCompleteFired) {
                this.trackEvent(VastEvent.PLAY_COMPLETE, duration, duration);
                MainThreadExecutor.runOnUiThread(new NoOpRunnableOne());
                this.playCompleteFired = true;
            }

        }
    }

    public final void trackEvent(VastEvent event, int duration, long playhead) {
        this.dispatchEvent(event, duration, playhead, true);
    }

    /**
     * The nested guards drop a repeat of CREATE_VIEW, SKIP, MUTE, UNMUTE, FULL_SCREEN or
     * EXIT_FULL_SCREEN, a PAUSE while paused and a RESUME while resumed; other events pass
     * through. notifyClick matters only for CLICK_TRACKING.
     */
    public final void dispatchEvent(VastEvent event, int duration, long playhead,
                                       boolean notifyClick) {
        if (event != VastEvent.CREATE_VIEW || !this.createViewFired) {
            if (event != VastEvent.SKIP || !this.skipFired) {
                if (event != VastEvent.MUTE || !this.muteFired) {
                    if (event != VastEvent.UNMUTE || !this.unmuteFired) {
                        if (event != VastEvent.FULL_SCREEN || !this.fullScreenFired) {
                            if (event != VastEvent.EXIT_FULL_SCREEN || !this.exitFullScreenFired) {
                                if (event != VastEvent.RESUME || !this.resumed) {
                                    if (event != VastEvent.PAUSE || !this.paused) {
                                        // The first quartile also triggers the impression chain,
                                        // so the impression urls go out before the quartile's own
                                        // urls.
                                        if (event == VastEvent.FIRSTQUARTILE) {
                                            if (!this.showFired) {
                                                this.trackImpression(duration);
                                            }

                                            if (this.firstQuartileFired) {
                                                return;
                                            }
                                        }

                                        // Missing earlier quartiles are sent first by recursion.
                                        // With duration 20000 and nothing sent yet, PLAY_COMPLETE
                                        // sends FIRSTQUARTILE (playhead 5000, after the impression
                                        // chain), MIDPOINT (10000), THIRDQUARTILE (15000) and then
                                        // its own urls, in that order.
                                        if (event == VastEvent.MIDPOINT) {
                                            if (!this.firstQuartileFired) {
                                                this.dispatchEvent(VastEvent.FIRSTQUARTILE,
                                                        duration, (int) ((float) duration * 0.25f), notifyClick);
                                            }

                                            if (this.midpointFired) {
                                                return;
                                            }
                                        }

                                        if (event == VastEvent.THIRDQUARTILE) {
                                            if (!this.midpointFired) {
                                                this.dispatchEvent(VastEvent.MIDPOINT,
                                                        duration, (int) ((float) duration * 0.5f), notifyClick);
                                            }

                                            if (this.thirdQuartileFired) {
                                                return;
                                            }
                                        }

                                        if (event == VastEvent.PLAY_COMPLETE) {
                                            if (!this.thirdQuartileFired) {
                                                this.dispatchEvent(VastEvent.THIRDQUARTILE,
                                                        duration, (int) ((float) duration * 0.75f), notifyClick);
                                            }

                                            // playCompleteFired is set only by updateCompleted,
                                            // after the trackEvent call there returns.
                                            if (this.playCompleteFired) {
                                                return;
                                            }
                                        }

                                        // Macros are replaced in each url: {DURATION} by duration,
                                        // {CONTENTPLAYHEAD} by playhead clamped to duration (31000
                                        // with duration 30000 gives 30000), {CACHEBUSTING} by a
                                        // random number string and {TIMESTAMP} by epoch seconds.
                                        if (this.vastModel != null) {
                                            List urls = (List) this.vastModel
                                                    .getReportEventUrls().get(event);
                                            if (urls != null && urls.size() > 0) {
                                                ArrayList replacedUrls = new ArrayList();
                                                Iterator iterator = urls.iterator();

                                                while (iterator.hasNext()) {
                                                    String url = (String) iterator.next();
                                                    url = url.replace("{DURATION}",
                                                            String.valueOf(duration))
                                                            .replace("{CONTENTPLAYHEAD}",
                                                                    String.valueOf(playhead > (long) duration ? (long) duration : playhead))
                                                            .replace("{CACHEBUSTING}",
                                                                    AdMediaUtils.randomNumberString())
                                                            .replace("{TIMESTAMP}",
                                                                    String.valueOf(System.currentTimeMillis() / 1000L));

                                                    replacedUrls.add(url);
                                                }

                                                sendUrls(replacedUrls);
                                            }
                                        }

                                        // Fired flags are set only after the urls are sent, and
                                        // for back-filled quartiles only after the nested calls
                                        // return.
                                        if (event == VastEvent.SKIP) {
                                            this.skipFired = true;
                                        }

                                        if (event == VastEvent.MUTE) {
                                            this.muteFired = true;
                                        }

                                        if (event == VastEvent.UNMUTE) {
                                            this.unmuteFired = true;
                                        }

                                        if (event == VastEvent.FULL_SCREEN) {
                                            this.fullScreenFired = true;
                                        }

                                        if (event == VastEvent.EXIT_FULL_SCREEN) {
                                            this.exitFullScreenFired = true;
                                        }

                                        if (event == VastEvent.CREATE_VIEW) {
                                            this.createViewFired = true;
                                        }

                                        if (event == VastEvent.MIDPOINT) {
                                            this.midpointFired = true;
                                        }

                                        if (event == VastEvent.FIRSTQUARTILE) {
                                            this.firstQuartileFired = true;
                                        }

                                        if (event == VastEvent.THIRDQUARTILE) {
                                            this.thirdQuartileFired = true;
                                        }

                                        if (event == VastEvent.RESUME) {
                                            this.resumed = true;
                                            this.paused = false;
                                        }

                                        if (event == VastEvent.PAUSE) {
                                            this.paused = true;
                                            this.resumed = false;
                                        }

                                        // With notifyClick false only the UI-thread post is
                                        // skipped; the install tracker is still told about the
                                        // click.
                                        if (event == VastEvent.CLICK_TRACKING) {
                                            if (notifyClick) {
                                                MainThreadExecutor.runOnUiThread(new NoOpRunnableTwo());
                                            }

                                            AdInstallTracker.getInstance()
                                                    .onAdClicked(this.ad, 0, false);
                                        }

                                        // The SDK's own report goes last and only when the ad html
                                        // was not VAST XML.
                                        if (this.trackingEnabled) {
                                            this.reportEvent(event, duration, playhead);
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * player is the duration. Each PROGRESS tracker's offset is resolved against it by
     * AdMediaUtils.parseOffset; offsets below 0 or beyond the duration are skipped. A tracker
     * fires on the first call where current reaches its offset, e.g. offset 5000 with duration
     * 30000 fires on the first call with current at least 5000, then markFired stops repeats. Urls
     * go straight to NetworkUtils2 without an SDK report.
     */
    public final void trackProgress(int player, long current) {
        if (vastModel != null) {
            List trackers = (List) vastModel.getEventTrackers().get(VastEvent.PROGRESS);
            if (trackers != null) {
                for (int i = 0; i < trackers.size(); ++i) {
                    LinearTracking tracking = (LinearTracking) trackers.get(i);
                    long offset = AdMediaUtils.parseOffset(player, tracking.getOffset());
                    if (offset >= 0L && offset <= (long) player) {
                        if (current >= offset && !tracking.isFired()) {
                            String url = tracking.getTrackingUrl();
                            url = url.replace("{DURATION}", String.valueOf(player))
                                    .replace("{CONTENTPLAYHEAD}", String.valueOf(current > (long) player ? (long) player : current))
                                    .replace("{CACHEBUSTING}", AdMediaUtils.randomNumberString())
                                    .replace("{TIMESTAMP}", String.valueOf(System.currentTimeMillis() / 1000L));
                            NetworkUtils2.sendRequest(url);
                            tracking.markFired();
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs its body once per tracker. Order: CREATE_VIEW if not yet sent, then START and
     * IMPRESSION once, then the view and SHOW reports when tracking is enabled; showFired is set
     * last, and FlagSetTask is posted to the UI thread.
     */
    public final void trackImpression(int player) {
        if (!this.showFired) {
            if (!this.createViewFired) {
                this.trackEvent(VastEvent.CREATE_VIEW, player, 0L);
            }

            if (!this.startFired) {
                this.startFired = true;
                this.trackEvent(VastEvent.START, player, 0L);
                this.trackEvent(VastEvent.IMPRESSION, player, 0L);
            }

            if (this.trackingEnabled) {
                Map map = new HashMap();
                // The map is never filled here, so null is passed as the extra parameters.
                AdReportSender.report("view", this.ad, this.posId, "", map.isEmpty() ? null : map);
                this.reportEvent(VastEvent.SHOW, player, 0L);
            }

            this.showFired = true;
            MainThreadExecutor.runOnUiThread(new FlagSetTask(this));
        }
    }

    /**
     * A negative duration skips the report. CLICK_TRACKING is sent as "vast_click" with event "0";
     * every other event goes out as "vast_play" with its order code, e.g. MIDPOINT gives "6" and
     * CREATE_VIEW gives "0". Reads the AdItem from vastModel, not from the field set in the
     * constructor.
     */
    private void reportEvent(VastEvent event, int duration, long playTime) {
        if (duration >= 0) {
            Map params = new HashMap();
            params.put("duration", String.valueOf(duration));
            params.put("playtime", String.valueOf(playTime));
            boolean isClick = event == VastEvent.CLICK_TRACKING;
            params.put("event", isClick ? "0" : (event == VastEvent.CREATE_VIEW
                    ? String.valueOf(VastEvent.CREATE_VIEW.order) : String.valueOf(event.order)));
            AdReportSender.report(isClick ? "vast_click" : "vast_play",
                    this.vastModel.getAd(), this.posId, null, params);
        }
    }

    /**
     * Empty urls are dropped; every occurrence of the text ERRORCODE is replaced by the code
     * through replaceAll, so "e=ERRORCODE" with code 303 becomes "e=303". Does nothing when the
     * model is null or has no ERROR urls.
     */
    public static void trackError(VastModel vastModel, int errorCode) {
        if (vastModel != null) {
            List<String> errorUrls = (List) vastModel
                    .getReportEventUrls().get(VastEvent.ERROR);
            if (errorUrls != null && errorUrls.size() > 0) {
                List<String> realUrls = new ArrayList();

                for (int i = 0; i < errorUrls.size(); ++i) {
                    String url = (String) errorUrls.get(i);
                    if (!TextUtils.isEmpty(url)) {
                        url = url.replaceAll("ERRORCODE", String.valueOf(errorCode));
                        realUrls.add(url);
                    }
                }

                sendUrls(realUrls);
            }
        }
    }

    /**
     * Does nothing when no AdItem is bound or context is null; otherwise opens the ad with the
     * item's position id.
     */
    public final void openAd(Context context) {
        AdItem adItem = this.vastModel.getAd();
        if (adItem != null && context != null) {
            String pos = adItem.getPosid();
            ClickHandler.openAd(context, pos, adItem);
        }
    }

    /**
     * Sends one request per url, in list order.
     */
    private static void sendUrls(List<String> urls) {
        if (!urls.isEmpty()) {
            Iterator iterator = urls.iterator();

            while (iterator.hasNext()) {
                String url = (String) iterator.next();
                NetworkUtils2.sendRequest(url);
            }

        }
    }
}
