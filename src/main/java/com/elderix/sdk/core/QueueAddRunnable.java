/*
 * Runs on the queue's handler to add one task to pendingTasks under the queue lock and request an
 * immediate flush, which merges it into the schedule.
 */
package com.elderix.sdk.core;

import com.elderix.sdk.callback.Store;

final class QueueAddRunnable implements Runnable {
   private TaskQueue queue;
   private Store task;

   QueueAddRunnable(TaskQueue queue, Store task) {
      this.queue = queue;
      this.task = task;
   }

   @Override
   public final void run() {
      synchronized(this.queue.lock) {
         this.queue.pendingTasks.add(this.task);
         this.queue.scheduleRun(0L);
      }

   }
}
