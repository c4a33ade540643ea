/*
 * Runs doInBackground once on a pooled worker thread and reports completion on the main thread.
 * execute or executeOnExecutor moves the task from PENDING to RUNNING and submits mFuture, which
 * is built around an AsyncTaskWorker. The worker calls doInBackground and posts the result through
 * the shared main-looper handler, which then sets FINISHED. A task instance cannot be executed a
 * second time, because any status other than PENDING makes executeOnExecutor throw.
 */
package com.talvelor.cmcm;

import android.os.Looper;
import android.os.Message;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * AsyncTask的替代品
 * 
 */
public abstract class AsyncTaskEx<Params, Progress, Result> {
    /**
     * Pool sizing: three threads stay alive, and while they are busy up to 10 tasks wait in
     * POOL_WORK_QUEUE. Extra threads, up to 128, are created only once that queue is full, and
     * each extra thread ends after KEEP_ALIVE seconds idle. Example: with 3 busy threads and 10
     * queued tasks, the 14th submission starts a fourth thread.
     */
    private static final int CORE_POOL_SIZE = 3;
    private static final int MAXIMUM_POOL_SIZE = 128;
    private static final int KEEP_ALIVE = 1;

    private static final ThreadFactory THREAD_FACTORY = new AsyncTaskThreadFactory();

    private static final BlockingQueue<Runnable> POOL_WORK_QUEUE =
            new LinkedBlockingQueue<Runnable>(10);
    /**
     * This is the default executor behind execute. When all 128 threads are busy and the queue
     * holds 10 tasks, the default rejection policy makes execute throw RejectedExecutionException.
     */
    private static Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(
            CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS, POOL_WORK_QUEUE,
            THREAD_FACTORY);

    static {
        // executors that are created but never used
        new ThreadPoolExecutor(
                CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS, POOL_WORK_QUEUE,
                THREAD_FACTORY);
        new ThreadPoolExecutor(
                CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS, POOL_WORK_QUEUE,
                THREAD_FACTORY);
    }

    /**
     * InternalHandler.handleMessage switches on these codes, so the sender and the handler must
     * use the same values.
     */
    static final int MESSAGE_POST_RESULT = 0x1;
    static final int MESSAGE_POST_PROGRESS = 0x2;

    /**
     * The handler is bound to the main looper, so result handling, including the change to
     * FINISHED, runs on the main thread whichever pool thread finished the work.
     */
    private static final InternalHandler sHandler = new InternalHandler(Looper.getMainLooper());

    private static volatile Executor sDefaultExecutor = THREAD_POOL_EXECUTOR;

    private final WorkerCallable<Params, Result> mWorker;

    final FutureTask<Result> mFuture;

    public static enum Status {
        /**
         * Indicates that the task has not been executed yet.
         */
        PENDING,
        /**
         * Indicates that the task is running.
         */
        RUNNING,
        /**
         * Indicates that the task has finished.
         */
        FINISHED,
    }

    /**
     * It is volatile because the main-thread handler writes FINISHED while executeOnExecutor may
     * read the status on another thread.
     */
    volatile Status mStatus = Status.PENDING;

    /**
     * AsyncTaskWorker.call sets this to true as its first step, so it tells whether doInBackground
     * was ever started.
     */
    final AtomicBoolean mTaskInvoked = new AtomicBoolean();

    public abstract Result doInBackground();

    public AsyncTaskEx() {

        // The worker must exist before the future, because the future is constructed around it.
        mWorker = new AsyncTaskWorker(this);

        mFuture = new AsyncTaskFuture(this, mWorker);
    }

    /**
     * A result is posted only if the worker never started. If call ran, it already posted its own
     * result, so this avoids a second MESSAGE_POST_RESULT.
     */
    final void postResultIfNotInvoked(Result result) {
        final boolean wasTaskInvoked = mTaskInvoked.get();
        if (!wasTaskInvoked) {
            postResult(result);
        }
    }

    /**
     * Pairs the result with this task so the handler can find which task to mark FINISHED. It then
     * queues the message on the main looper and returns the result unchanged, so the worker can
     * return it from call.
     */
    final Result postResult(Result result) {
        Message message =
                sHandler.obtainMessage(MESSAGE_POST_RESULT, new AsyncTaskResult<Result>(
                        this, result));
        message.sendToTarget();
        return result;
    }
    protected static void onProgressUpdate() {
    }

    public final AsyncTaskEx<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(sDefaultExecutor, params);
    }

    /**
     * Throws IllegalStateException unless the status is PENDING. The status becomes RUNNING before
     * the future is handed to exec, so by the time the work can start, the task already reads as
     * running.
     */
    public final AsyncTaskEx<Params, Progress, Result> executeOnExecutor(Executor exec, 
            Params... params) { 
        if (mStatus != Status.PENDING) {
            switch (mStatus) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task has already been executed "
                            + "(a task can be executed only once)");
                default:
                    break;
            }
        }
        mStatus = Status.RUNNING;
        exec.execute(mFuture);

        return this;
    }

}
