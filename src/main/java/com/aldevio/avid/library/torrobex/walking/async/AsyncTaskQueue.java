/*
 * Runs AvidAsyncTasks one at a time, in the order they were enqueued. enqueue makes the queue the
 * task's listener and starts the task if nothing is running. When a task finishes it calls
 * onTaskCompleted, which starts the next pending task. For example, enqueuing A and then B runs A
 * at once and starts B only after A's completion callback.
 */
package com.aldevio.avid.library.torrobex.walking.async;

import android.os.Build;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AsyncTaskQueue implements TaskCallback
{
    private final BlockingQueue<Runnable> workQueue;
    private final ThreadPoolExecutor executor;
    private final ArrayDeque<AvidAsyncTask> pendingTasks;
    private AvidAsyncTask runningTask;

    public AsyncTaskQueue()
    {
        this.pendingTasks = new ArrayDeque<AvidAsyncTask>();
        this.runningTask  = null;

        this.workQueue = new LinkedBlockingQueue<Runnable>();
        // One core thread, at most one thread, and a one-second keep-alive; the queue also submits
        // only one task at a time.
        this.executor = new ThreadPoolExecutor( 1, 1, 1, TimeUnit.SECONDS, this.workQueue );
    }

    public final void enqueue( final AvidAsyncTask task )
    {
        // Without this listener a task would never report completion, and the queue would not
        // advance past it.
        task.listener = this;

        this.pendingTasks.add( task );

        if ( null == this.runningTask )
        {
            this.runNext();
        }
    }

    private void runNext()
    {
        this.runningTask = this.pendingTasks.poll();

        if ( null != this.runningTask )
        {
            // the single-thread executor is only used above API level 11
            if ( Build.VERSION.SDK_INT > 11 )
            {
                this.runningTask.executeOnExecutor( this.executor );
            }
            else
            {
                this.runningTask.execute();
            }
        }
    }

    @Override
    public final void onTaskCompleted()
    {
        this.runningTask = null;

        this.runNext();
    }
}
