/*
 * Runs timed Store tasks on an Android Handler. addTask posts a QueueAddRunnable into
 * pendingTasks, and QueueFlushRunnable orders the tasks in scheduledTasks by getSize(), runs
 * clear() on due ones and reposts itself. lock guards both lists.
 */
package com.elderix.sdk.core;

import android.os.Handler;

import com.elderix.sdk.callback.Store;

import java.util.Iterator;
import java.util.LinkedList;

public final class TaskQueue {
   final Object lock = new Object();
   private Handler handler = null;
   LinkedList<Store> pendingTasks = null;
   LinkedList<Store> scheduledTasks = null;
   private Runnable runner = new QueueFlushRunnable(this);

   public TaskQueue(Handler handler) {
      this.pendingTasks = new LinkedList<>();
      this.scheduledTasks = new LinkedList<>();
      this.handler = handler;
   }

   public final void addTask(Store store) {
      if(store != null) {
         this.handler.post(new QueueAddRunnable(this, store));
      }
   }

   /**
    * Only scheduledTasks is searched, so a task still in pendingTasks is not cancelled; after
    * removing the first match, a flush recomputes the next delay.
    */
   public final void cancelTask(String key) {
      synchronized(this.lock) {
         Iterator<Store> iterator = this.scheduledTasks.iterator();

         while(iterator.hasNext()) {
            Store store = iterator.next();
            if(store.getKey().equals(key)) {
               iterator.remove();
               this.scheduleRun(0L);
               break;
            }
         }

      }
   }

   static void executeAll(LinkedList<Store> storeList) {
      if(storeList != null) {
         for (Store store : storeList) {
            store.clear();
         }

         storeList.clear();
      }
   }

   /**
    * Removing the runner first keeps at most one flush posted; a null handler makes this a no-op.
    */
   final void scheduleRun(long delayMillis) {
      if(this.handler != null) {
         this.handler.removeCallbacks(this.runner);
         this.handler.postDelayed(this.runner, delayMillis);
      }

   }

   /**
    * Swapping in a fresh list hands the drained tasks to the caller without copying them.
    */
   final LinkedList<Store> drainPending() {
      synchronized(this.lock) {
         LinkedList<Store> drained = this.pendingTasks;
         this.pendingTasks = new LinkedList<>();
         return drained;
      }
   }
}
