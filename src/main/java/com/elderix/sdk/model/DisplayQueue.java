/*
 * Plain holder for a display queue: a callback, integer-keyed priority queues of ad selections
 * kept in key order, the current slot state and an index.
 */
package com.elderix.sdk.model;

import com.elderix.sdk.callback.DownloadCallback;

import java.util.PriorityQueue;
import java.util.TreeMap;

public final class DisplayQueue {
  public DownloadCallback callback;
  public TreeMap<Integer, PriorityQueue<AdSelection>> queues;
  public SlotState current;
  public int index;
}
