/*
 * Holds a queue of ad items for one placement and turns the first usable one into an HTML banner.
 * showAds walks the queue from the front, queueing an impression task for each item it takes. It
 * renders the first item that passes the banner checks, reports the others as abandoned and
 * signals error 125 when the queue runs dry. A Timer armed by the starter acts as a load timeout,
 * and every notify path cancels it before posting its callback to the UI thread. applyLayoutParams
 * later sizes the rendered view from the current ad's dimensions or a fixed size per ad type,
 * shrunk to fit the screen.
 */
package com.cmcm.orion.picks.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;

import com.cmcm.orion.adsdk.AdStatus;
import com.cmcm.orion.adsdk.Const;
import com.cmcm.orion.picks.core.AdLoader;
import com.cmcm.orion.picks.api.AdReportSender;
import com.cmcm.orion.picks.util.AdItem;
import com.cmcm.orion.utils.AsyncRunner;
import com.cmcm.orion.utils.ConfigUtils;
import com.cmcm.orion.utils.MainThreadExecutor;
import com.cmcm.orion.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public final class BannerAdLoader
{
  /**
   * Created lazily by BannerAdController.bindAd when no ads are queued, and reused afterwards.
   */
  public AdLoader                        loader;
  /**
   * Pending ads. showAds consumes them from index 0 and stops at the first one it manages to
   * render.
   */
  public List<AdItem>                    ads = new ArrayList();
  public String                          placementId;
  public PicksCallback                   listener;
  public Timer                           timer;
  Context                                mContext;
  BannerAdCallback                       htmlRenderer;
  public PicksCallback                   loaderCallback;
  /**
   * Guards the start sequence in BannerAdController.bindAd so the timeout and load run only once;
   * prepareWebView also sets it.
   */
  public boolean                         started       = false;
  /**
   * Delay in milliseconds before LoadTimeoutTask runs; 60000 is one minute.
   */
  public int                             timeoutMillis = 60000;
  public int                             loadMode      = 1;
  /**
   * When true, queued ads are rendered right away by showAds; otherwise bindAd goes through
   * showSingleAd.
   */
  public boolean                         instantShow   = true;
  public boolean                         prepared      = false;

  public BannerAdLoader(Context context)
  {
    this.mContext = context;
    // Loader results come back through this callback, which is handed to the AdLoader when that
    // loader is created.
    this.loaderCallback = new BannerLoadCallback(this);
  }

  /**
   * Does nothing when no timer is armed. Otherwise it cancels the timer and clears the field, so a
   * later start can arm a new one.
   */
  public final void cancelTimer()
  {
    if (this.timer != null)
    {
      this.timer.purge();
      this.timer.cancel();
      this.timer = null;
    }
  }

  public final void showAds()
  {
    while ((this.ads != null) && (!this.ads.isEmpty()))
    {
      AdItem ad = this.ads.get(0);
      // The impression task is queued before the item is removed, so every item taken from the
      // queue gets one, including items that are later abandoned.
      AsyncRunner.execute(new ReportImpressionTask(this, ad));
      AdItem localAdItem = this.ads.remove(0);
      // A null entry ends the walk outright, with no abandon report and no error 125.
      if (localAdItem == null) {
        return;
      }
      boolean bool;
      if (localAdItem == null)
      {
        bool = false;
      }
      else
      {
        // 只展示扩展类型为1或2的Orion横幅广告
        boolean isBannerAd;
        if (localAdItem != null)
        {
          // An item counts as a banner only if its show type is in Const.errorCodes and its
          // extension is "1" or "2", compared ignoring case.
          boolean showTypeMatched = ConfigUtils.contains(Const.errorCodes, localAdItem.getAppShowType());
          boolean htmlExtension = "1".equalsIgnoreCase(localAdItem.getExtension()) || "2".equalsIgnoreCase(localAdItem.getExtension());
          isBannerAd = showTypeMatched && htmlExtension;
        }
        else
        {
          isBannerAd = false;
        }
        if (!isBannerAd)
        {
          new StringBuilder().append(localAdItem.getTitle()).append(" is not orion banner ad,ad extension :")
              .append(localAdItem.getExtension()).append(",showtype:").append(localAdItem.getAppShowType());
          bool = false;
        }
        else
        {
          // True means rendering was posted to the UI thread. The walk then stops, and the
          // remaining items stay queued.
          bool = showHtmlAd(localAdItem);
        }
      }
      if (bool) {
        return;
      }
      // Items that are not banners, or whose HTML cannot be decoded, are reported as ABANDON with
      // this placement id, and the loop moves on to the next one.
      AdReportSender.reportStatus(this.placementId, localAdItem, AdStatus.ABANDON);
    }
    // Reached only when the queue is null or empty, either from the start or after every item was
    // abandoned.
    notifyError(125);
  }

  /**
   * Returns false for a null ad, a missing context, empty HTML, a Base64 decode exception or zero
   * decoded bytes. Otherwise it replaces htmlRenderer with a callback for this ad, which
   * applyLayoutParams reads later, and posts a ResponseParseTask whose flag is true for extension
   * "2".
   */
  private boolean showHtmlAd(AdItem ad)
  {
    boolean bool = false;
    if ((ad != null) && (this.mContext != null) && (!TextUtils.isEmpty(ad.getHtml())))
    {
      byte[] arrayOfByte;
      try
      {
        arrayOfByte = Base64.decode(ad.getHtml(), 0);
      }
      catch (Exception localException1)
      {
        return bool;
      }
      if ((arrayOfByte != null) && (arrayOfByte.length != 0))
      {
        boolean bool2 = "2".equalsIgnoreCase(ad.getExtension());
        this.htmlRenderer = new BannerAdCallback(this, ad);
        MainThreadExecutor.runOnUiThread(new ResponseParseTask(this, arrayOfByte, bool2));
        bool = true;
      }
    }
    return bool;
  }

  /**
   * Renders the queued ads once the banner is attached (OrionBannerView). A load that has not
   * answered yet shows its ads as soon as they arrive.
   */
  public final void prepareWebView()
  {
    if (this.ads.isEmpty())
    {
      this.instantShow = true;
      return;
    }
    // Setting started here keeps the start sequence in bindAd from running afterwards.
    this.started = true;
    showAds();
  }

  public final void showSingleAd()
  {
    // Stops the timeout before handing off to ReleaseLoadTask on the UI thread.
    cancelTimer();
    MainThreadExecutor.runOnUiThread(new ReleaseLoadTask(this));
  }

  public final void notifyError(int errorCode)
  {
    // Every notify path cancels the timer first, so no further timeout run is scheduled once a
    // result is posted. notifyError and notifyFailure differ only in the task they post.
    cancelTimer();
    MainThreadExecutor.runOnUiThread(new CodeNotifyTask(this, errorCode));
  }

  final void notifyFailure(int errorCode)
  {
    cancelTimer();
    MainThreadExecutor.runOnUiThread(new FailureNotifyTask(this, errorCode));
  }

  /**
   * Returns false when adType is 0, the view is null or anything throws, for example when
   * htmlRenderer is still null because no ad was rendered. It returns true otherwise, even when no
   * size applies and the view is left untouched.
   */
  final boolean applyLayoutParams(int adType, View adView)
  {
    boolean bool = false;
    if ((adType != 0) && (adView != null))
    {
      try
      {
        FrameLayout.LayoutParams localLayoutParams = null;
        AdItem adItem = this.htmlRenderer.adItem;
        int width = ScreenUtils.dipToPx(adItem.getWidth(), this.mContext);
        int height = ScreenUtils.dipToPx(adItem.getHeight(), this.mContext);
        // The ad's own width and height, converted from dp, win when both are positive. Otherwise
        // the ad type picks a fixed dp size with gravity 17, and unlisted types, including 70008,
        // get no params.
        if ((width > 0) && (height > 0))
        {
          localLayoutParams = new FrameLayout.LayoutParams(width, height);
        }
        else
        {
          switch (adType)
          {
          case 70008: 
          default: 
            break;
          case 70009: 
            localLayoutParams = new FrameLayout.LayoutParams(ScreenUtils.dipToPx(300.0F, this.mContext), ScreenUtils.dipToPx(250.0F, this.mContext), 17);
            break;
          case 70010: 
            localLayoutParams = new FrameLayout.LayoutParams(ScreenUtils.dipToPx(320.0F, this.mContext), ScreenUtils.dipToPx(480.0F, this.mContext), 17);
            break;
          case 70006: 
            localLayoutParams = new FrameLayout.LayoutParams(ScreenUtils.dipToPx(640.0F, this.mContext), ScreenUtils.dipToPx(960.0F, this.mContext), 17);
            break;
          case 70005: 
            localLayoutParams = new FrameLayout.LayoutParams(ScreenUtils.dipToPx(600.0F, this.mContext), ScreenUtils.dipToPx(314.0F, this.mContext), 17);
            break;
          case 70007: 
            localLayoutParams = new FrameLayout.LayoutParams(ScreenUtils.dipToPx(320.0F, this.mContext), ScreenUtils.dipToPx(50.0F, this.mContext), 17);
          }
        }
        if (localLayoutParams != null)
        {
          int screenWidth = ScreenUtils.getScreenWidth(this.mContext);
          int screenHeight = ScreenUtils.getScreenHeight(this.mContext);
          // 超出屏幕时按比例缩小
          if ((screenWidth < localLayoutParams.width) || (screenHeight < localLayoutParams.height))
          {
            // Cross-multiplying compares aspect ratios to find the limiting side, and the other
            // side is scaled by the same factor. Example: 640x960 px on a 480x800 screen gives
            // 640*800=512000 > 960*480=460800, so f=0.75 and the result is 480x720.
            if (localLayoutParams.width * screenHeight > localLayoutParams.height * screenWidth)
            {
              float f = (float) screenWidth / localLayoutParams.width;
              localLayoutParams.width = screenWidth;
              localLayoutParams.height = ((int)(localLayoutParams.height * f));
            }
            else
            {
              float f = (float) screenHeight / localLayoutParams.height;
              localLayoutParams.height = screenHeight;
              localLayoutParams.width = ((int)(f * localLayoutParams.width));
            }
          }
          adView.setLayoutParams(localLayoutParams);
        }
        bool = true;
      }
      catch (Exception localException)
      {
      }
    }
    return bool;
  }
}
