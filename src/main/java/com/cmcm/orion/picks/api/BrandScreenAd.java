/*
 * Loads one full-screen brand ad for a position id and exposes it as cardView. requestAd checks
 * its inputs, then prepareAd posts a LoadAdTask, whose LoadResultCallback builds the card. loadAd
 * instead asks the shared PicksManager for an ad, and LoadCallback passes the result back into
 * prepareAd or onLoadFailed. Results reach the AdCallback through CallbackTask on the UI thread.
 * Each outcome is reported through AdEventReporter, with the time elapsed since requestAd set
 * startTime.
 */
package com.cmcm.orion.picks.api;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.cmcm.orion.adsdk.AdSdkManager;
import com.cmcm.orion.adsdk.Const;
import com.cmcm.orion.adsdk.InternalAdError;
import com.cmcm.orion.picks.impl.AdEventReporter;
import com.cmcm.orion.picks.impl.PicksCallback;
import com.cmcm.orion.picks.impl.PicksManager;
import com.cmcm.orion.picks.impl.ManagerRefreshTask;
import com.cmcm.orion.picks.impl.cache.DiskCache;
import com.cmcm.orion.utils.AsyncRunner;
import com.cmcm.orion.utils.MainThreadExecutor;
import com.cmcm.orion.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class BrandScreenAd
  implements PicksCallback
{
  protected Context mContext;
  public BrandScreenCardView cardView;
  public AdCallback listener;
  public boolean ready = true;
  public com.cmcm.orion.picks.util.AdItem ad;
  private String posId;
  long startTime;
  /**
   * Pick limit handed to PicksManager on every loadAd; it is static, so all instances share it.
   */
  private static int maxCount = 20;

  public BrandScreenAd(Context paramContext, String posId)
  {
    this.mContext = paramContext;
    this.posId = posId;
    // Cache setup is queued through AsyncRunner only while DiskCache reports it is not yet
    // initialized.
    if (!DiskCache.initialized)
      AsyncRunner.execute(new InitTask(this));
  }

  protected final void loadAd()
  {
			PicksManager localPicksManager = PicksManager.getInstance(this.mContext, this.posId);
			// The manager's flags are reset before each load, and caching is switched off for
			// brand loads.
			localPicksManager.hasLoaded = false;
			localPicksManager.hasFailed = false;
			localPicksManager.cacheEnabled = false;
			localPicksManager.requesting = false;
			PicksManager.setPickLimit(maxCount);
			LoadCallback callback = new LoadCallback(this);
			localPicksManager.loadStartTime = System.currentTimeMillis();
			// If a refresh is already running, the callback just joins it. Otherwise loading is
			// set before the task is queued, so a later call joins rather than starting a second
			// refresh.
			if (localPicksManager.loading)
				localPicksManager.addListener(callback);
			else {
				localPicksManager.loading = true;
				localPicksManager.addListener(callback);
				AsyncRunner.execute(new ManagerRefreshTask(localPicksManager));
		}
  }

  protected final void prepareAd(com.cmcm.orion.picks.util.AdItem ad) {
    this.ad = ad;
    MainThreadExecutor.post(new LoadAdTask(this, ad));
  }

  protected final void onLoadFailed(int errorCode) {
    // The listener hears first; then the failure is reported with elapsed time (startTime 1000 and
    // now 2500 give 1500 ms) and the code as its message.
    notifyListener(false, errorCode);
    reportEvent(Const.Event.CALLBACK_FAILED, System.currentTimeMillis() - this.startTime,
      InternalAdError.UNKNOWN_ERROR.withMessage(String.valueOf(errorCode)), 0L, null);
  }

  void notifyListener(boolean success, int errorCode) {
    // With no listener nothing is posted, and CallbackTask itself does not check for null.
    if (this.listener != null)
      MainThreadExecutor.runOnUiThread(new CallbackTask(this, success, errorCode));
  }

  public final void reportEvent(Const.Event event)
  {
    reportEvent(event, 0L, null, 0L, null);
  }

  public final void reportEvent(Const.Event event, long eventTime, InternalAdError error) {
    reportEvent(event, eventTime, error, 0L, null);
  }

  public final void reportEvent(Const.Event event, long eventTime, InternalAdError error, long videoSize, String videoCacheUrl) {
    // Both keys are always present; through the shorter overloads video_length is "0" and
    // video_url is null.
    Map<String, String> extras = new HashMap<>();
    extras.put("video_length", String.valueOf(videoSize));
    extras.put("video_url", videoCacheUrl);
    // The reported error code is 0 when no error is given.
    AdEventReporter.report(event, this.ad, this.posId, error != null ? error.getErrorCode() : 0, eventTime, extras);
    // releaseResources runs after every report, whatever the event.
    AdSdkManager.releaseResources();
  }

  public final void onDestroy()
  {
    if (this.ad != null)
    {
      PicksManager picksManager = PicksManager.getInstance(this.mContext, this.ad.getPosid());
      com.cmcm.orion.picks.util.AdItem localAdItem = this.ad;
      // Only ads with a non-empty package are looked up in the manager's cache for the ad's posid.
      if ((localAdItem != null) && (!TextUtils.isEmpty(localAdItem.getPkg())))
      {
        ArrayList cacheAds = (ArrayList)picksManager.adCache.get(localAdItem.getPosid());
        if ((cacheAds != null) && (cacheAds.size() > 0))
        {
          Iterator localIterator = cacheAds.iterator();
          while (localIterator.hasNext()) {
            com.cmcm.orion.picks.util.AdItem cacheAd = (com.cmcm.orion.picks.util.AdItem)localIterator.next();
            // The scan stops at the first cached ad with the same package while this ad is marked
            // in use, and clears that mark.
            if (localAdItem.getPkg().equals(cacheAd.getPkg()))
              if (localAdItem.isInUse()) {
                localAdItem.setInUse(false);
                break;
              }
          }
        }
      }
    }
    // The card view is destroyed even when no ad was ever bound.
    if (this.cardView != null)
      this.cardView.onDestroy();
  }

  public final void requestAd() {
    // startTime is set before the checks, so even an immediate failure reports time elapsed since
    // this call.
    this.startTime = System.currentTimeMillis();
    boolean flag = true;
    // Only the first failing check is reported: a missing context or posId gives 138, SDK level 14
    // or below gives 130, and no network gives 115.
    if ((this.mContext == null) || (TextUtils.isEmpty(this.posId))) {
      flag = false;
      onLoadFailed(138);
    } else if (Build.VERSION.SDK_INT <= 14) {
      flag = false;
      onLoadFailed(130);
    } else if (!NetworkUtils.isNetworkAvailable(this.mContext)) {
      flag = false;
      onLoadFailed(115);
    }
    // When every check passes, the ad currently held is prepared.
    if (flag)
      prepareAd(this.ad);
  }
}
