package com.cmcm.common.kinfoc;

/**
 * Queues at most one SendTask at a time. The flag is set under the lock and cleared by SendTask
 * when it finishes, so runs in between add nothing.
 */
final class SendScheduler implements Runnable {
    volatile Boolean scheduled;
    final InfocCacheSender owner;

    SendScheduler(InfocCacheSender owner) {
        this.owner = owner;
        this.scheduled = false;
    }

    @Override // java.lang.Runnable
    public final void run() {
        synchronized (this) {
            if (!this.scheduled) {
                this.scheduled = true;
                this.owner.executor.submit(new SendTask(this));
            }
        }
    }
}
