/*
 * Holds RequestState entries kept unique by requestId and sorted by startTime, earliest first.
 * addItem ignores an id already present, stamps startTime, may purge completed entries and then
 * re-sorts with ExpiryComparator. removeItem drops the first entry with a matching requestId and
 * reports whether one was found.
 */
package com.elderix.sdk.core;

import com.elderix.sdk.model.RequestState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ExpiringAdList {
   public List<RequestState> items = null;

   ExpiringAdList() {
      this.items = new ArrayList<>();
   }

   final void addItem(RequestState requestState) {
      Iterator<RequestState> iterator = this.items.iterator();

      while(iterator.hasNext()) {
         if(iterator.next().requestId.equals(requestState.requestId)) {
            return;
         }
      }

      // startTime is now for a pending request and now plus 86400000 ms (24 hours) for a completed
      // one, so pending entries sort ahead of completed ones.
      long currentTimeMillis = System.currentTimeMillis();
      long duration;
      if(requestState.completed) {
         duration = 86400000L;
      } else {
         duration = 0L;
      }

      requestState.startTime = currentTimeMillis + duration;
      // Adding a pending request removes every completed entry; for example, a list of two
      // completed entries becomes just the new pending one.
      if(!requestState.completed) {
         iterator = this.items.iterator();

         while(iterator.hasNext()) {
            if(iterator.next().completed) {
               iterator.remove();
            }
         }
      }

      this.items.add(requestState);
      Collections.sort(this.items, new ExpiryComparator());
   }

   public final int size() {
      return this.items.size();
   }

   final boolean removeItem(RequestState requestState) {
      Iterator<RequestState> iterator = this.items.iterator();

      RequestState existing;
      do {
         if(!iterator.hasNext()) {
            return false;
         }
      } while(!(existing = iterator.next()).requestId.equals(requestState.requestId));

      this.items.remove(existing);
      return true;
   }
}
