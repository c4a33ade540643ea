/*
 * Flush step of TaskQueue, run on its handler under the queue lock. It drains pendingTasks and
 * moves each task into scheduledTasks in ascending getSize() order, first dropping a scheduled
 * task with the same key. It then calls clear() on each leading task that hasExpired reports due
 * at the start time. Finally it reposts itself for the new head's getSize() minus the elapsed real
 * time.
 */
package com.elderix.sdk.core;

import android.os.SystemClock;

import com.elderix.sdk.callback.Store;

import java.util.LinkedList;
import java.util.ListIterator;

final class QueueFlushRunnable implements Runnable {
   private TaskQueue queue;

   QueueFlushRunnable(TaskQueue queue) {
      this.queue = queue;
   }

   @Override
   public final void run() {
      synchronized(this.queue.lock) {
         LinkedList<Store> scheduledTasks = this.queue.scheduledTasks;
         long elapsedRealTime = SystemClock.elapsedRealtime();
         LinkedList<Store> pendingTasks = this.queue.drainPending();
         ListIterator<Store> pending = pendingTasks.listIterator(0);

         while(pending.hasNext()) {
            Store pendingTask = pending.next();
            // Only the first scheduled task sharing the key is removed, so re-adding a key
            // replaces its earlier entry.
            ListIterator<Store> scheduling = scheduledTasks.listIterator(0);

            while(scheduling.hasNext()) {
               if(scheduling.next().getKey().equals(pendingTask.getKey())) {
                  scheduling.remove();
                  break;
               }
            }

            // insert before the first task that is due later
            boolean found = false;
            ListIterator<Store> position = scheduledTasks.listIterator(0);

            while(position.hasNext()) {
               if(position.next().getSize() > pendingTask.getSize()) {
                  found = true;
                  break;
               }
            }

            if(found) {
               // After next(), previousIndex is the index of the later task, so the add lands just
               // before it. For example, sizes [100, 300] with a pending 200 give index 1 and
               // [100, 200, 300]; a pending 300 goes after the existing 300.
               int index = position.previousIndex();
               if(index == -1) {
                  scheduledTasks.addFirst(pendingTask);
               } else {
                  scheduledTasks.add(index, pendingTask);
               }
               continue;
            }

            scheduledTasks.addLast(pendingTask);
         }

         LinkedList<Store> dueTasks = new LinkedList<>();

         while(scheduledTasks.size() > 0 && scheduledTasks.getFirst().hasExpired(elapsedRealTime)) {
            dueTasks.add(scheduledTasks.removeFirst());
         }

         for (Store dueTask : dueTasks) {
            try {
               // Exceptions from clear() are swallowed, so one failing task does not stop the rest
               // or the rescheduling.
               dueTask.clear();
            } catch (Exception ignored) {
            }
         }

         if(this.queue.scheduledTasks.size() != 0) {
            long delay = this.queue.scheduledTasks.get(0).getSize() - SystemClock.elapsedRealtime();
            // An overdue head gives a negative delay, which is clamped to 0 so the flush reposts
            // at once.
            long clampedDelay = delay < 0L ? 0L : delay;
            this.queue.scheduleRun(clampedDelay);
         }

      }
   }
}
