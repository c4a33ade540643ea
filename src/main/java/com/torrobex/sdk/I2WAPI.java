/*
 * Static entry points that forward host-app calls to the SdkManager singleton. Only init calls
 * initInstance; the other methods look the manager up with getInstance. Most methods then check
 * the manager's initialized flag. When it is false they wrap the call in one of the nested Task
 * classes and enqueue it, so the manager can replay it later. When it is true the matching manager
 * method runs at once. Exceptions are caught and logged with Android's Log instead of reaching the
 * caller, and the methods that catch Throwable also absorb Errors.
 */
package com.torrobex.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.elderix.sdk.callback.Task;
import com.elderix.sdk.config.ServerConfig;
import com.elderix.sdk.core.SdkManager;
import com.elderix.sdk.util.Logger;
import com.torrobex.sdk.log.SdkLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class I2WAPI {

  /**
   * Init method.
   *
   * @param context Activity
   * @param testDevice TRUE if testing device
   */
  public static synchronized void init(Context context, boolean testDevice) {
    // Same as the three-argument form with logEnabled false.
    init(context, testDevice, false);
  }

  /**
   * Init method.
   *
   * @param context Activity
   */
  public static synchronized void init(Context context) {
    init(context, false, false);
  }

  /**
   * @param context app context
   * @param testDevice whether this device is a test device
   * @param logEnabled whether enable debug log or not
   */
  public static synchronized void init(Context context, boolean testDevice, boolean logEnabled) {
    try {
      // ServerConfig.isDebug takes precedence and applies its configured level even when
      // logEnabled is false; otherwise logEnabled picks VERBOSE or OFF.
      if (ServerConfig.isDebug) {
        Logger.setLogLevel(ServerConfig.logLevel, false);
      } else if (logEnabled) {
        Logger.setLogLevel(Logger.LogLevel.VERBOSE, false);
      } else {
        Logger.setLogLevel(Logger.LogLevel.OFF, false);
      }
      // SdkLog follows logEnabled alone, whatever branch was taken above, so with isDebug set the
      // two loggers can use different settings.
      SdkLog.setDebugEnabled(logEnabled);

      SdkLog.logVerbose("I2WAPI", "Test mode: %s, Verbose log: %s",
          String.valueOf(testDevice), String.valueOf(logEnabled));

      // testDevice is handed to the manager only here, since no other entry point passes it.
      SdkManager mgr = SdkManager.initInstance(context, testDevice);
      // Before initialization the deep link is deferred in a DeepLinkTask that keeps the context.
      // Once initialized it is handled at once, but only when the context is an Activity.
      if (!mgr.initialized) {
        /* after SDK initialized, handle deep link */
        mgr.enqueue(new DeepLinkTask(context, mgr));
      } else if (context instanceof Activity) {
        mgr.handleDeepLink((Activity)context);
      }
    } catch (Throwable t) {
      Log.e("I2WAPI", "Error", t);
    }
  }

  /**
   * Set maximum bitmap cache size.
   * @param context Activity
   * @param mByte maximum bitmap cache size
   */
  public static synchronized void setMaximumBitmapCacheSize(Context context, int mByte) {
    try {
      SdkManager mgr = SdkManager.getInstance(context);
      // When the manager is not initialized, the byte count is captured in a BitmapCacheSizeTask
      // and applied when the queued task runs.
      if (!mgr.initialized) {
        mgr.enqueue(new BitmapCacheSizeTask(mgr, mByte));
      } else {
        mgr.setBitmapCacheSize(mByte);
      }
    } catch (Throwable t) {
      Log.e("I2WAPI", "Error", t);
    }
  }

  /**
   * Call this method from your Activity.onResume
   * Used to inform the system that activity is resumed.
   *
   * @param context an activity context
   */
  public static void onActivityResume(Context context) {
    try {
      SdkManager mgr = SdkManager.getInstance(context);
      // Unlike init, this is not synchronized; a queued ActivityResumeTask later makes the same
      // onActivityResume call.
      if (!mgr.initialized) {
        mgr.enqueue(new ActivityResumeTask(mgr));
      } else {
        mgr.onActivityResume();
      }
    } catch (Exception e) {
      Log.e("I2WAPI", e.getMessage(), e);
    }
  }

  /**
   * Call this method from your Activity.onPause
   * Used to inform the system that activity is paused.
   *
   * @param context an activity context
   */
  public static void onActivityPause(Context context) {
    try {
      SdkManager mgr = SdkManager.getInstance(context);
      if (!mgr.initialized) {
        mgr.enqueue(new ActivityPauseTask(mgr));
      } else {
        mgr.onActivityPause();
      }
    } catch (Exception e) {
      Log.e("I2WAPI", e.getMessage(), e);
    }
  }

  /**
   * Set audience targeting tags
   * these tags contain additional information about the user
   *
   * @param context an activity context
   * @param tags targeting tags
   */
  public static void setAudienceTargetingTags(Context context, List<String> tags) {
    try {
      SdkManager mgr = SdkManager.getInstance(context);
      if (!mgr.initialized) {
        // The queued path copies the list so later edits by the caller do not change the stored
        // tags, and a null list stays null. The initialized path passes the caller's list
        // unchanged.
        ArrayList<String> cpTags = null;
        if (tags != null) {
          cpTags = new ArrayList<String>(tags);
        }
        mgr.enqueue(new AudienceTagsTask(mgr, cpTags));
      } else {
        mgr.setAudienceTargets(tags);
      }
    } catch (Exception e) {
      Log.e("I2WAPI", e.getMessage(), e);
    }
  }

  /**
   * A method informs SDK triggers an "background fetch"
   *
   * @param context Activity
   */
  public static void triggerBackgroundFetch(Context context) {
    try {
      SdkManager mgr = SdkManager.getInstance(context);
      // ScheduleReceiver also lands here, so fetches scheduled before initialization are queued
      // the same way.
      if (!mgr.initialized) {
        mgr.enqueue(new BackgroundFetchTask(mgr));
      } else {
        mgr.onBackgroundFetch();
      }
    } catch (Exception e) {
      Log.e("I2WAPI", e.getMessage(), e);
    }
  }

  public static synchronized void setAdUrlLoadingListener(Context context, AdUrlLoadingListener listener) {
    try {
      SdkManager mgr = SdkManager.getInstance(context);
      if (!mgr.initialized) {
        // Only the queued path holds the listener weakly, so if it is collected before the task
        // runs, setVisibilityRef receives null. The initialized path passes the listener directly.
        WeakReference<AdUrlLoadingListener> listenerRef = new WeakReference<AdUrlLoadingListener>(listener);
        mgr.enqueue(new AdUrlLoadingListenerTask(mgr, listenerRef));
      } else {
        mgr.setVisibilityRef(listener);
      }
    } catch (Exception e) {
      Log.e("I2WAPI", e.getMessage(), e);
    }
  }

  /**
   * A method return additional SDK information for debugging
   *
   * @param context Activity
   * @return additional debug information in JSON object
   */
  public static synchronized JSONObject getAdditionalInfo(Context context) {
    // Starts as an empty object, so an uninitialized manager or a caught failure both return {}
    // instead of null.
    JSONObject info = new JSONObject();
    try {
      SdkManager mgr = SdkManager.getInstance(context);
      if (mgr.initialized) {
        info = mgr.buildDebugInfo();
      }
    } catch (Throwable t) {
      Log.e("I2WAPI", t.getMessage(), t);
    }

    return info;
  }

  /**
   * Set ad blocking
   *
   * @param context Activity
   * @param ad the target ad you want to block
   */
  public static void blockAd(Context context, Ad ad, int blockType, String blockReason) {
    try {
      SdkManager mgr = SdkManager.getInstance(context);
      // blockType and blockReason are stored unchanged in BlockAdTask and passed through as given.
      if (!mgr.initialized) {
        mgr.enqueue(new BlockAdTask(mgr, ad, blockType, blockReason));
      } else {
        mgr.blockAd(ad, blockType, blockReason);
      }
    } catch (Throwable t) {
      Log.e("I2WAPI", t.getMessage(), t);
    }
  }

  public static void preload(Context context, String placement, int width) {
    preload(context, placement);
  }

  public static void preload(Context context, String placement) {
    try {
      SdkManager mgr = SdkManager.getInstance(context);
      if (!mgr.initialized) {
        mgr.enqueue(new PreloadTask(mgr, placement));
      } else {
        // Passes one placement with a parallel array holding 1. PreloadTask passes the same
        // arguments, so both paths match.
        mgr.preloadAds(new String[]{placement}, new int[]{1});
      }
    } catch (Throwable t) {
      Log.e("I2WAPI", t.getMessage(), t);
    }
  }

  public static synchronized void setDownloadTrafficListener(Context context, DownloadTrafficListener listener) {
    try {
      SdkManager mgr = SdkManager.getInstance(context);
      if (!mgr.initialized) {
        // As with the URL-loading listener, the queued path keeps only a weak reference, so a
        // collected listener reaches setActivityRef as null.
        WeakReference<DownloadTrafficListener> listenerRef =
            new WeakReference<DownloadTrafficListener>(listener);
        mgr.enqueue(new DownloadTrafficListenerTask(mgr, listenerRef));
      } else {
        mgr.setActivityRef(listener);
      }
    } catch (Exception e) {
      Log.e("I2WAPI", e.getMessage(), e);
    }
  }

  /**
   * Holds a strong reference to the context given to init until execute runs; a non-Activity
   * context makes execute do nothing.
   */
  static final class DeepLinkTask implements Task {
    private Context context;
    private SdkManager controller;

    DeepLinkTask(Context context, SdkManager mgr) {
      this.context    = context;
      this.controller = mgr;
    }

    @Override
    public final void execute() {
      if (this.context instanceof Activity) {
        this.controller.handleDeepLink((Activity)this.context);
      }
    }
  }

  /**
   * Replays setMaximumBitmapCacheSize with the byte count captured at enqueue time.
   */
  static final class BitmapCacheSizeTask implements Task {
    private SdkManager controller;
    private int size;

    BitmapCacheSizeTask(SdkManager mgr, int size) {
      this.controller = mgr;
      this.size       = size;
    }

    @Override
    public final void execute() {
      this.controller.setBitmapCacheSize(this.size);
    }
  }

  /**
   * Replays a resume event recorded before initialization.
   */
  static final class ActivityResumeTask implements Task {
    private SdkManager controller;

    ActivityResumeTask(SdkManager mgr) {
      controller = mgr;
    }

    @Override
    public final void execute() {
      this.controller.onActivityResume();
    }
  }

  /**
   * Replays a pause event recorded before initialization.
   */
  static final class ActivityPauseTask implements Task {
    private SdkManager controller;

    ActivityPauseTask(SdkManager mgr) {
      controller = mgr;
    }

    @Override
    public final void execute() {
      this.controller.onActivityPause();
    }
  }

  /**
   * Holds the copy made by setAudienceTargetingTags, or null when the caller passed null.
   */
  static final class AudienceTagsTask implements Task {

    private SdkManager controller;
    private List<String> tags;

    AudienceTagsTask(SdkManager mgr, List<String> tags) {
      this.controller = mgr;
      this.tags       = tags;
    }

    @Override
    public final void execute() {
      this.controller.setAudienceTargets(this.tags);
    }
  }

  /**
   * Replays a background fetch requested before initialization.
   */
  static final class BackgroundFetchTask implements Task {
    private SdkManager controller;

    BackgroundFetchTask(SdkManager mgr) {
      this.controller = mgr;
    }

    @Override
    public final void execute() {
      this.controller.onBackgroundFetch();
    }
  }

  static final class AdUrlLoadingListenerTask implements Task {
    private SdkManager controller;
    private WeakReference<AdUrlLoadingListener> listenerRef;

    AdUrlLoadingListenerTask(SdkManager mgr, WeakReference<AdUrlLoadingListener> listenerRef) {
      this.controller  = mgr;
      this.listenerRef = listenerRef;
    }

    @Override
    public final void execute() {
      // The weak reference is read only now, at execution, not when the task was queued.
      this.controller.setVisibilityRef(this.listenerRef.get());
    }
  }

  /**
   * Keeps the ad, type and reason exactly as blockAd received them, for the later blockAd call.
   */
  static final class BlockAdTask implements Task {
    private SdkManager controller;
    private Ad ad;
    private int type;
    private String reason;

    BlockAdTask(SdkManager mgr, Ad ad, int type, String reason) {
      this.controller = mgr;
      this.ad = ad;
      this.type = type;
      this.reason = reason;
    }

    @Override
    public final void execute() {
      this.controller.blockAd(this.ad, this.type, this.reason);
    }
  }

  static final class PreloadTask implements Task {
    private SdkManager controller;
    private String     placement;

    PreloadTask(SdkManager mgr, String placement) {
      this.controller = mgr;
      this.placement  = placement;
    }

    @Override
    public final void execute() {
      // Rebuilds the single-placement arrays at execution time, giving the same arguments as the
      // immediate path in preload.
      this.controller.preloadAds(
          new String[]{this.placement},
          new int[]{1});
    }
  }

  static final class DownloadTrafficListenerTask implements Task {
    private SdkManager controller;
    private WeakReference<DownloadTrafficListener> listenerRef;

    DownloadTrafficListenerTask(SdkManager mgr, WeakReference<DownloadTrafficListener> listenerRef) {
      this.controller  = mgr;
      this.listenerRef = listenerRef;
    }

    @Override
    public final void execute() {
      // Dereferenced only at execution, so the result depends on whether the listener is still
      // reachable then.
      this.controller.setActivityRef(this.listenerRef.get());
    }
  }
}
