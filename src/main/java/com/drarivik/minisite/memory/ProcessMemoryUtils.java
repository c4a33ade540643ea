/*
 * Sums the total PSS of a list of processes by calling ActivityManager.getProcessMemoryInfo and
 * Debug.MemoryInfo.getTotalPss through reflection. Both Method objects are cached in static fields
 * after the first lookup. Lookup or call failures are printed and count as nothing: a failed fetch
 * gives a sum of 0, and a failed read adds 0 for that entry.
 */
package com.drarivik.minisite.memory;

import android.app.ActivityManager;

import java.lang.reflect.Method;
import java.util.ArrayList;

public final class ProcessMemoryUtils {
  private static Method processMemoryInfoMethod = null;
  private static Method totalPssMethod = null;

  public ProcessMemoryUtils() {
  }

  public static int getMyPid() {
    return android.os.Process.myPid();
  }

  // Sum of the total PSS of the given processes, in bytes
  public static long getTotalPssBytes(ActivityManager activitymanager, ArrayList<Integer> arraylist) {
    long l = 0L;
    // An empty list returns 0 without calling the system.
    if (arraylist.size() != 0) {
      int size = arraylist.size();
      int pids[] = new int[size];
      for (int i = 0; i < size; i++)
        pids[i] = ((Integer) arraylist.get(i)).intValue();

      l = 0L;
      try {
        android.os.Debug.MemoryInfo amemoryinfo[] = fetchProcessMemoryInfo(activitymanager, pids);
        l = 0L;
        if (amemoryinfo != null) {
          l = 0L;
          if (amemoryinfo.length > 0) {
            int j = amemoryinfo.length;
            l = 0L;
            for (int k = 0; k < j; k++)
              l += readTotalPss(amemoryinfo[k]);

          }
        }
      } catch (Exception exception) {
        exception.printStackTrace();
      }
      // getTotalPss reports kilobytes, and shifting by 10 multiplies by 1024. For example, 1500 KB
      // and 500 KB give 2000 KB, or 2,048,000 bytes.
      l <<= 10;
    }
    return l;
  }

  private static int readTotalPss(android.os.Debug.MemoryInfo meminfo) {
    int i = 0;
    try {
      if (totalPssMethod == null)
        totalPssMethod =   meminfo.getClass().getMethod("getTotalPss");
      i = ((Integer) totalPssMethod.invoke(meminfo)).intValue();
    } catch (Exception expection) {
      expection.printStackTrace();
      i = 0;
    }
    return i;
  }

  private static android.os.Debug.MemoryInfo[] fetchProcessMemoryInfo(ActivityManager activityManager, int ai[]) {
    android.os.Debug.MemoryInfo[] amemoryinfo = null;
    try {
   

      if (processMemoryInfoMethod == null)
        processMemoryInfoMethod = ActivityManager.class.getMethod("getProcessMemoryInfo", new Class[] { int[].class });

      // The argument array holds one element, the pid array, which matches the method's single
      // int[] parameter.
      amemoryinfo = (android.os.Debug.MemoryInfo[]) processMemoryInfoMethod.invoke(activityManager, (Object[])new int[][] { ai });

    } catch (Exception exception) {
      exception.printStackTrace();
      amemoryinfo = null;
    }

    return amemoryinfo;
  }
}
