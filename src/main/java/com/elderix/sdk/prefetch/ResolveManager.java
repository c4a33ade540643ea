/*
 * Turns a slot's ranked candidates into download work in two calls. resolveQueue drains the
 * candidates while the slot has depth: selections with an AdProfile go to CandidateResolver, which
 * files them into layer queues, and the rest go to UnitResolver, which submits units under the
 * fill-rate limit. dispatchResult then walks those layer queues from the highest layer down and
 * uses the repository's tryStore to decide which profiles download. It builds DownloadTasks for
 * their assets, replaces the download queue, and starts or ends the group's prefetch timer. Both
 * methods are synchronized on this manager.
 */
package com.elderix.sdk.prefetch;

import android.content.Context;
import android.os.Handler;
import android.util.SparseIntArray;

import com.elderix.sdk.callback.DownloadCallback;
import com.elderix.sdk.callback.Repository;
import com.elderix.sdk.callback.SessionContext;
import com.elderix.sdk.core.EventDispatcher;
import com.elderix.sdk.core.rules.PostProcessor;
import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.model.AdSelection;
import com.elderix.sdk.model.DisplayQueue;
import com.elderix.sdk.model.SlotState;
import com.elderix.sdk.model.asset.Asset;
import com.elderix.sdk.model.asset.ImageAsset;
import com.elderix.sdk.model.asset.RemoteFileAsset;
import com.elderix.sdk.model.asset.VideoAsset;
import com.elderix.sdk.net.CacheConfig;
import com.elderix.sdk.net.DownloadQueue;
import com.elderix.sdk.net.DownloadTask;
import com.elderix.sdk.net.TaskComparator;
import com.elderix.sdk.util.AssetUtils;
import com.elderix.sdk.util.FileStorage2;
import com.elderix.sdk.util.Logger;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.TreeMap;

public final class ResolveManager {
    // ================================
    // System related
    //
    boolean debug = false;
    public Handler handler = null;
    public SessionContext timeSource = null;

    private Repository unitLimitation = null;

    // android context
    Context context = null;

    // ================================
    // Download related
    //
    // downloadManager receives the download tasks created for the assets of resolved [AdProfile]s
    private DownloadQueue downloadManager = null;

    // ================================
    // Error tracking
    //
    EventDispatcher errorTracker = null;

    // ================================
    // Prefetch internal policy
    //
    // timeout passed to post processing
    long processTimeoutMs = 100;
    
    // ================================
    // FillRate control algorithm
    //
    // startFillRate is passed as the global fill rate, unit resolving stops at targetFillRate
    double startFillRate = 0;
    /**
     * Fill rate accumulates as 1 minus the product of each unit's miss rate. With the default
     * target of 1, two units at 0.5 reach only 0.75 and the run continues. It stops earlier only
     * when candidates run out or an ad candidate comes next.
     */
    double targetFillRate = 1;

    // ================================
    // Delegates and deliver
    //
    // prefetchScheduler runs the delayed prefetch of a placement group
    public PrefetchScheduler prefetchScheduler = null;

    private CandidateResolver candidateResolver = null;
    private UnitResolver unitResolver = null;

    /**
     * handler, timeSource and prefetchScheduler are assigned after construction. resolveQueue
     * reads timeSource on every call, and dispatchResult uses prefetchScheduler and handler
     * outside forced downloads.
     */
    public ResolveManager(boolean debug, Context context, DownloadQueue downloadQueue, Repository unitLimitation, EventDispatcher tracker,
                          CandidateResolver candidateResolver, UnitResolver unitResolver) {
        this.debug = debug;
        this.context = context;
        this.unitLimitation = unitLimitation;
        this.downloadManager = downloadQueue;
        this.errorTracker = tracker;
        this.candidateResolver = candidateResolver;
        this.unitResolver = unitResolver;
    }

    /**
     * There is branch inside:
     * 1. resolve ad : distinct duplicate and queue it per layer
     * 2. resolve unit : submit units under the fill rate control
     */
    synchronized final DisplayQueue resolveQueue(final int indexMode, SlotState slot, final Set<String> shownHashKeys, final HashSet<String> shownTags, final PriorityQueue<AdSelection> candidates, final DownloadCallback listener) {
        // Reverse key order makes iteration visit the highest layer first, matching
        // CandidateComparator's layer ranking.
        final TreeMap<Integer, PriorityQueue<AdSelection>> positiveQueues = new TreeMap<Integer, PriorityQueue<AdSelection>>(Collections.<Integer>reverseOrder());
        // A fresh per-call count of submitted units per layer, shared by every UnitResolver run in
        // this pass.
        final SparseIntArray onGoingResolverCountPerLayer = new SparseIntArray();

        if (debug) {
            Logger.debug(slot.toString() + " candidate size[" + candidates.size() + "]");
            Logger.debug("    [" + slot.tag +
                    "] onGoing[" + unitLimitation.countOf(slot.tag) +
                    "] isRunning[" + prefetchScheduler.isPending(slot.tag) + "]");
            Logger.debug("    =====================================");
        }

        // One batch id from timeSource.getStartTime() is attached to every unit submitted in this
        // pass.
        final long batchId = timeSource.getStartTime();
        AdSelection selection = candidates.poll();
        // Each resolver returns the next candidate, so this loop advances only through their
        // return values. It ends when candidates run out or the slot reports no remaining depth.
        while (selection != null && slot.hasDepth()) {
            if (selection.ad != null) {
                selection = candidateResolver.resolveNextCandidate(slot, selection, candidates, shownHashKeys, positiveQueues, shownTags, listener);
            } else {
                selection = unitResolver.resolveUnits(batchId, slot, selection, timeSource, unitLimitation, startFillRate, targetFillRate, candidates, onGoingResolverCountPerLayer, listener);
            }
        }

        final DisplayQueue queue = new DisplayQueue();
        queue.index = indexMode;
        queue.current = slot;
        queue.queues = positiveQueues;
        queue.callback = listener;

        return queue;
    }

    /**
     * The layer queues in pipe are drained while dispatching, so calling this again with the same
     * DisplayQueue does nothing.
     */
    synchronized final void dispatchResult(DisplayQueue pipe) throws IOException {
        // Mode 5 downloads every queued profile without tryStore and never touches the timer;
        // modes 0 and 2 count as a first screen load.
        final boolean forceToDownload = pipe.index == 5;
        final boolean isFirstScreenLoad = pipe.index == 0 || pipe.index == 2;
        final SlotState slot = pipe.current;
        final TreeMap<Integer, PriorityQueue<AdSelection>> posQueues = pipe.queues;
        final DownloadCallback listener = pipe.callback;
        final String event = slot.tag;
        // Tasks from all layers are gathered here, ordered by TaskComparator, and handed over in
        // one replaceQueue call.
        final PriorityQueue<DownloadTask> downloads = new PriorityQueue<DownloadTask>(10, new TaskComparator());

        for (Integer layer : posQueues.keySet()) {
            final PriorityQueue<AdSelection> queue = posQueues.get(layer);
            AdSelection holder = queue.poll();

            boolean shouldStartTimer = false;

            while (holder != null) {
                final AdProfile profile = holder.ad;
                boolean shouldDownloadIt = true;

                if (forceToDownload == false) {
                    // On a first screen load, or while the group's timer is pending, each profile
                    // must be accepted by tryStore before it downloads. Otherwise it downloads
                    // unconditionally.
                    if (isFirstScreenLoad || prefetchScheduler.isPending(event)) {
                        shouldDownloadIt = unitLimitation.tryStore(event, profile);
                    }
                }

                if (shouldDownloadIt) {
                    enqueueDownload(slot, holder, profile, downloads, listener);
                } else {
                    if (debug) {
                        Logger.debug("    ["
                                + event
                                + "] skip ["
                                + (profile.getAdId() != -1 ? profile.getAdId() : profile.getUnitId())
                                + "] layer["
                                + holder.getLayer()
                                + "]");
                    }

                    // set flag to start timer
                    shouldStartTimer = true;
                }

                holder = queue.poll();
            }

            // A layer that skipped at least one profile on a first screen load starts the group's
            // timer, unless one is already pending.
            if (isFirstScreenLoad && !prefetchScheduler.isPending(event) && shouldStartTimer) {
                if (debug) {
                    Logger.debug("    [" + event + "] layer[" + layer + "] should start timer");
                }

                prefetchScheduler.schedulePrefetch(event);
            }
        }

        // An empty batch leaves the current download queue untouched.
        if (downloads.size() > 0) {
            downloadManager.replaceQueue(downloads);
        }

        // on going resolver status check
        if (!forceToDownload) {
            final int onGoingCount = unitLimitation.countOf(event);

            // With no timer pending, more than one ongoing unit on a first screen load starts the
            // timer. With a timer pending and nothing ongoing, EarlyFinishTask flushes it on the
            // handler instead.
            if (!prefetchScheduler.isPending(event)) {
                if(onGoingCount > 1 && isFirstScreenLoad) {
                    if (debug) {
                        Logger.debug("    [" + event + "] more than one resolving unit");
                    }

                    prefetchScheduler.schedulePrefetch(event);
                }
            } else {
                // the timer is pending but no resolver is on going, so finish without waiting for the timer
                if (onGoingCount == 0) {
                    handler.post(new EarlyFinishTask(this, event));
                }
            }
        }
    }

    /**
     * Creates at most one DownloadTask per asset that needs downloading; all tasks share one
     * CacheConfig and each gets its own ProfileDownloadListener. A profile that gets no task is
     * post-processed here and reported as complete or failed immediately.
     */
    private void enqueueDownload(SlotState slot, AdSelection holder, AdProfile profile, PriorityQueue<DownloadTask> downloads, DownloadCallback listener) throws IOException {
        boolean downloadableFile = false;

        CacheConfig cacheConfig = new CacheConfig(
                slot.hasExpiry(),
                slot.priority,
                holder.getLayer(),
                profile.getPriority(),
                0
        );

        final Map<String, Asset> assets = profile.getAssets();

        if (assets != null) {
            for (Map.Entry<String, Asset> entry : assets.entrySet()) {
                final Asset asset = entry.getValue();

                if (asset.needsDownload() && AssetUtils.getStatus(context, asset) != 4) {
                    final boolean selected = holder.selected;
                    DownloadTask task;

                    if (profile == null) {
                        task = null;
                    } else {
                        long size = 0L;
                        String url = null;
                        String fileName = null;
                        String checksum = null;

                        if (asset != null) {
                            // Only image, video and remote-file assets supply a url; any other
                            // type leaves url null and therefore gets no task.
                            switch (asset.type) {
                                case IMAGE: {
                                    ImageAsset image = (ImageAsset) asset;
                                    size = image.size;
                                    url = image.url;
                                    fileName = image.fileName;
                                    checksum = image.md5;
                                    break;
                                }
                                case VIDEO: {
                                    VideoAsset video = (VideoAsset) asset;
                                    size = video.size;
                                    url = video.url;
                                    fileName = video.fileName;
                                    checksum = video.md5;
                                    break;
                                }
                                case REMOTE_FILE: {
                                    RemoteFileAsset remoteFile = (RemoteFileAsset) asset;
                                    size = remoteFile.size;
                                    url = remoteFile.url;
                                    fileName = remoteFile.fileName;
                                    checksum = remoteFile.md5;
                                    break;
                                }
                                default:
                                    break;
                            }
                        }

                        // A missing url or fileName, or a size of 0, yields no path and therefore
                        // no task for that asset.
                        final String basePath = url != null && fileName != null && size != 0L
                                ? String.valueOf(FileStorage2.getInstance(context).basePath)
                                : null;
                        // The file name is concatenated onto basePath as-is, with no separator
                        // added.
                        final String localPath = basePath != null ? basePath + fileName : null;

                        // A fileName that resolves outside the storage directory, for example
                        // through "..", is refused and gets no task.
                        if (localPath != null && isWithinBase(basePath, localPath)) {
                            task = new DownloadTask();
                            task.totalSize = size;
                            task.url = url;
                            task.path = localPath;
                            task.key = profile.hashKey;
                            task.md5 = checksum;
                            task.sequence = System.currentTimeMillis();
                            task.layer = profile;
                            task.prefetch = selected;
                            task.group = slot.tag;
                            // Each task has its own listener, which reports completion once all of
                            // the profile's assets are ready.
                            task.listener = new ProfileDownloadListener(this, listener, profile, slot);
                        } else {
                            task = null;
                        }
                    }

                    if (task != null) {
                        task.config = cacheConfig;
                        downloads.add(task);
                        downloadableFile = true;
                    }
                }
            }
        }

        final String event = slot.tag;

        // Without any task, post-processing runs synchronously here. On failure the profile is
        // marked invalid; otherwise it is reported complete with reused true.
        if (!downloadableFile) {
            // this is a profile without any downloading
            if (!tryPostProcess(profile, processTimeoutMs)) {
                profile.valid = false;

                if (listener != null) {
                    listener.onFailureWithReason(holder, "is post processing error");
                }
            }

            // tell caller that this AdProfile is ready
            if (profile.valid && listener != null) {
                if (debug) {
                    Logger.debug("    [" + event + "][" + (profile.getAdId() != -1 ? profile.getAdId() : profile.getUnitId()) + "] profile ready reused[true] owner " + profile.getGroupInfo() + " " + Arrays.toString(profile.getPlacementGroups()));
                }

                listener.setCompleted(profile, true);
            }
        } else {
            if (debug) {
                Logger.debug("    [" + event + "][" + (profile.getAdId() != -1 ? profile.getAdId() : profile.getUnitId()) + "]" + " add to download queue");
            }
        }

        // A profile that ends up invalid without any download is reported to onFailure.
        if (listener != null && !downloadableFile && !profile.valid) {
            // This also fires for a profile that was already invalid before post-processing; that
            // profile gets onFailure without any failure reason.
            listener.onFailure(holder);
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the prefix test. Canonicalization
     * drops a trailing separator, so one is restored when basePath had it; that way base
     * /data/cache/ does not accept /data/cache2/x. A basePath without a trailing separator is
     * compared without one, and any IOException counts as outside.
     */
    private static boolean isWithinBase(String basePath, String localPath) {
        try {
            String base = new File(basePath).getCanonicalPath();
            if (basePath.length() == 0 || basePath.endsWith(File.separator) || basePath.endsWith("/")) {
                if (!base.endsWith(File.separator)) {
                    base = base + File.separator;
                }
            }
            return new File(localPath).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Only a profile carrying JSON can pass. When PostProcessor.process succeeds, with duration
     * passed through, the profile's JSON text is stored in the repository under its respId. A null
     * profile, missing JSON or processing failure returns false.
     */
    final boolean tryPostProcess(AdProfile profile, long duration) throws IOException {
        boolean success = false;

        if (profile != null && profile.getJson() != null) {
            if (PostProcessor.process(context, profile, duration)) {
                unitLimitation.store(profile.getRespId(), profile.getJson().toString());
                success = true;
            }
        }

        return success;
    }
}
