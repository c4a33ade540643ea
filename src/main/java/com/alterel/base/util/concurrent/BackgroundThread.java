/*
 * Lazily starts one shared background HandlerThread and exposes its Handler so callers can run,
 * delay or cancel Runnables on it. Each static entry point takes the class lock before calling
 * ensureStarted, so the thread and handler are created on first use and reused afterwards.
 */
package com.alterel.base.util.concurrent;

import android.os.Handler;
import android.os.HandlerThread;

public class BackgroundThread extends HandlerThread {
  private static Handler handler;
  private static BackgroundThread instance;

  public BackgroundThread() {
    super("BackgroundThread", 0);
  }

  private static void ensureStarted() {
    if (instance == null) {
      instance = new BackgroundThread();
      instance.start();
      handler = new Handler(instance.getLooper());
    }
  }

  public static Handler getHandler() {
    synchronized (BackgroundThread.class) {
      ensureStarted();
      return handler;
    }
  }

  public static void post(Runnable runnable) {
    synchronized (BackgroundThread.class) {
      ensureStarted();
      handler.post(runnable);
    }
  }
  
  public static void postDelayed(Runnable runnable) {
	    synchronized (BackgroundThread.class) {
	      ensureStarted();
	      // The delay is fixed at 10 * 1000 ms, so the runnable runs about ten seconds after
	      // posting.
	      handler.postDelayed(runnable, 10 * 1000);
	    }
	  }

  public static void cancelPending(Runnable runnable) {
    synchronized (BackgroundThread.class) {
      ensureStarted();
      handler.removeCallbacks(runnable);
    }
  }
}
