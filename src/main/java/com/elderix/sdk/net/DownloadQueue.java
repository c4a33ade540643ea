/*
 * Holds download tasks in two priority queues ordered by TaskComparator: one active, and one that
 * holds tasks while the queue is paused. Tasks are handed to DownloadWorker runnables on the
 * shared executor. Each enqueue onto the active queue submits a worker, and a worker that polls a
 * task submits another while tasks remain. Workers read this object's fields directly for storage
 * limits, headers, network type and the cache manager. replaceQueue records a head task that
 * cleanup keeps while it drops every other task; clear and cleanup report each dropped task with
 * status 5.
 */
package com.elderix.sdk.net;

import android.content.Context;

import com.elderix.sdk.callback.CacheStrategy;
import com.elderix.sdk.config.ServerConfig;
import com.elderix.sdk.locator.ServiceLocator;
import com.elderix.sdk.net.cache.CacheFileHandler;
import com.elderix.sdk.state.AppStateManager;
import com.elderix.sdk.util.FileStorage2;
import com.elderix.sdk.util.Logger;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.concurrent.ExecutorService;

public final class DownloadQueue {
    /**
     * Minimum free space that must remain at a task's path; DownloadWorker checks it only for
     * paths under the storage root.
     */
    public long reserveSize = 0;
    /**
     * Cap on usedSize plus a task's totalSize; a worker refuses the download with status 3 when
     * the sum would pass it.
     */
    public long maxUsedSize = 0;

    private PriorityQueue<DownloadTask> pendingQueue = null;
    private PriorityQueue<DownloadTask> pausedQueue = null;
    private boolean paused = false;

    ExecutorService executor = null;
    /**
     * Bytes under the storage root. It is measured here and raised by each successful worker by
     * that task's totalSize.
     */
    long usedSize = 0;
    Context context = null;
    CacheStrategy cacheManager = null;
    /**
     * Network type a worker saw before connecting; a different type after an I/O failure makes
     * that worker pause this queue.
     */
    int networkType = 0;
    /**
     * Fetched from headerProvider by the first worker that connects, then reused.
     */
    Map<String, String> headers = null;
    AppStateManager headerProvider = null;

    public final void refreshUsedSize() {
        this.usedSize = FileStorage2.getDirectorySize(FileStorage2.getStorage(this.context).rootPath);
    }

    public DownloadQueue(Context context, long reserveSize, long maxUsedSize, AppStateManager headerProvider, ExecutorService executor) {
        this.context = context;
        this.pendingQueue = new PriorityQueue<DownloadTask>(10, new TaskComparator());
        this.pausedQueue = new PriorityQueue<DownloadTask>(10, new TaskComparator());
        this.executor = executor;
        // Needs context, which is set above, to find the storage root.
        this.refreshUsedSize();

        this.reserveSize = reserveSize;
        this.maxUsedSize = maxUsedSize;

        ServiceLocator l = new ServiceLocator();
        // Falls back to a new CacheFileHandler when the locator has none; workers use it to wait
        // for and check cached files.
        if (l.tracker == null) {
            l.tracker = new CacheFileHandler();
        }
        this.cacheManager = l.tracker;
        this.headerProvider = headerProvider;
    }

    /**
     * Returns null when the active queue is empty, which makes a worker exit without work.
     */
    synchronized final DownloadTask pollTask() {
        return this.pendingQueue.poll();
    }

    public final synchronized boolean hasPending() {
        return !this.pendingQueue.isEmpty();
    }

    /**
     * While paused, no worker is submitted; those tasks run only after resume moves them back and
     * a later enqueue or replaceQueue submits a worker.
     */
    public final synchronized void enqueue(DownloadTask task) {
        if (this.paused) {
            this.pausedQueue.add(task);
        } else {
            this.pendingQueue.add(task);
            this.executor.execute(new DownloadWorker(this));
        }
    }

    /**
     * Merges rather than replaces: queued tasks equal to an incoming one (same key and url, see
     * DownloadTask.equals) are swapped for the incoming instance, and all others stay. The merged
     * head becomes headTask for cleanup. One worker is submitted even while paused; it then finds
     * the active queue empty and ends.
     */
    public final synchronized void replaceQueue(PriorityQueue<DownloadTask> queue) {
        PriorityQueue<DownloadTask> target = this.paused ? this.pausedQueue : this.pendingQueue;
        target.removeAll(queue);
        target.addAll(queue);
        this.headTask = target.peek();

        if (ServerConfig.isDebug) {
            // Polls a copy, so logging in priority order leaves target untouched.
            PriorityQueue<DownloadTask> tmp = new PriorityQueue<DownloadTask>(target);
            while (!tmp.isEmpty()) {
                DownloadTask task = tmp.poll();
                Logger.d("    [" + task.group + "][" + task.getPriority() + "] layer[" + task.layer.getLayer() + "] in Prefetch");
            }
            Logger.d("==================================== in Prefetch");
        }

        this.executor.execute(new DownloadWorker(this));
    }

    public final synchronized Set<String> getPendingUrls() {
        // Collects task keys, not url fields.
        PriorityQueue<DownloadTask> queue = this.paused ? this.pausedQueue : this.pendingQueue;
        Object[] tasks = queue.toArray();
        Set<String> urls = new HashSet<String>();
        for (Object task : tasks) {
            urls.add(((DownloadTask)task).key);
        }
        return urls;
    }

    /**
     * Tasks that workers have already polled keep running.
     */
    public final synchronized void pause() {
        if (!this.paused) {
            this.paused = true;
            while (!this.pendingQueue.isEmpty()) {
                this.pausedQueue.add(this.pendingQueue.poll());
            }
        }
    }

    /**
     * Submits no worker, so queued tasks start only when something else submits one.
     */
    public final synchronized void resume() {
        if (this.paused) {
            this.paused = false;
            while (!this.pausedQueue.isEmpty()) {
                this.pendingQueue.add(this.pausedQueue.poll());
            }
        }
    }

    public final synchronized void cleanup() {
        try {
            // Sweeps the paused queue first, then the active one. An exception stops the sweep
            // where it was and is only logged.
            removeStaleTasks((Collection)this.pausedQueue);
            removeStaleTasks((Collection)this.pendingQueue);
        } catch (Exception e) {
            Logger.e(e);
        }
    }
    /**
     * Keeps only tasks whose key and group both match headTask. All others get status 5 and are
     * removed through the iterator, which allows removal mid-iteration. With no headTask, every
     * task goes.
     */
    private void removeStaleTasks(Collection<DownloadTask> q) {
        Iterator<DownloadTask> it = q.iterator();

        final String headUrl = this.headTask != null ? this.headTask.key : null;
        final String headLayerId = this.headTask != null ? this.headTask.group : null;

        while (it.hasNext()) {
            boolean remove = true;
            DownloadTask task = it.next();

            if (headUrl != null && headUrl.equals(task.key) && headLayerId.equals(task.group)) {
                remove = false;
            }

            if (remove) {
                notifyTaskRemoved(task);
                it.remove();
            } else {
                if (ServerConfig.isDebug) {
                    Logger.d("    [" + task.group + "][" + task.getPriority() + "] keep Prefetch");
                }
            }
        }
    }
    /**
     * Reports every task with status 5 and forgets headTask, so a later cleanup keeps nothing.
     */
    public final synchronized void clear() {
        while (!this.pausedQueue.isEmpty()) {
            notifyTaskRemoved(this.pausedQueue.poll());
        }
        while (!this.pendingQueue.isEmpty()) {
            notifyTaskRemoved(this.pendingQueue.poll());
        }
        this.headTask = null;
    }

    /**
     * Status 5 marks a task dropped before it ran; tasks without a listener are dropped silently.
     */
    private static void notifyTaskRemoved(DownloadTask task) {
        if (task.listener != null) {
            task.listener.onStatus(task, 5, 0);
        }
    }

    /**
     * Set by replaceQueue and cleared by clear.
     */
    private DownloadTask headTask = null;
}
