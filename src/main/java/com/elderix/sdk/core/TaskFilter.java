/*
 * Pairs a TaskCallback with a lookup of its accepted EventType ordinals, built once from getItems
 * at construction. A null list marks no type, and types the callback reports later are not picked
 * up.
 */
package com.elderix.sdk.core;

import android.util.SparseBooleanArray;

import java.util.List;

final class TaskFilter {
   public TaskCallback source;
   public SparseBooleanArray enabledTypes;

   public TaskFilter(TaskCallback source) {
      this.source = source;
      this.enabledTypes = new SparseBooleanArray();
      List<EventType> items = this.source.getItems();
      if(items != null) {
         for (EventType type : items) {
            this.enabledTypes.put(type.ordinal(), true);
         }
      }
   }
}
