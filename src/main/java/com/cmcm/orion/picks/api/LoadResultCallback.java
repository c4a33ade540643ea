/*
 * Turns loaded ad material into a brand card view for BrandScreenAd. onParamsReady picks a card
 * type from the ad's show type and binds the downloaded files, plus the VastModel for the two
 * video types. A bound card becomes brandAd.cardView, followed by a success callback and a
 * CALLBACK_SUCCESS report. Every case that yields no card, and every onError, goes through
 * onAdLoadFailed. That method either drops the ad and loads again, or reports the failure code.
 */
package com.cmcm.orion.picks.api;

import android.content.Context;
import android.text.TextUtils;

import com.cmcm.orion.adsdk.Const;
import com.cmcm.orion.adsdk.InternalAdError;
import com.cmcm.orion.adsdk.R;
import com.cmcm.orion.picks.api.AdReportSender;
import com.cmcm.orion.picks.impl.PicksCallback;
import com.cmcm.orion.picks.impl.PicksManager;
import com.cmcm.orion.picks.impl.BrandImageCardView;
import com.cmcm.orion.picks.impl.VerticalBrandCardView;
import com.cmcm.orion.picks.impl.BrandVideoCardView;
import com.cmcm.orion.picks.impl.BitmapBackgroundTask;
import com.cmcm.orion.picks.impl.VastModel;
import com.cmcm.orion.picks.impl.VastTracker;
import com.cmcm.orion.picks.impl.cache.DiskCache;
import com.cmcm.orion.picks.impl.mraid.TaskExecutor;
import com.cmcm.orion.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Locale;

final class LoadResultCallback
  implements PicksCallback
{
  private BrandScreenAd brandAd;
  private com.cmcm.orion.picks.util.AdItem ad;

  LoadResultCallback(BrandScreenAd brandAd, com.cmcm.orion.picks.util.AdItem ad)
  {
    this.brandAd = brandAd;
    this.ad = ad;
  }

  @Override
  public final void onParamsReady(HashMap<String, String> files, VastModel model) {
    boolean bound = true;
    BrandScreenCardView view = null;
    Context context = this.brandAd.mContext;
    com.cmcm.orion.picks.util.AdItem adItem = this.ad;
    BrandScreenAd screenAd = this.brandAd;
    // Any null input leaves view null, which ends in failure 147.
    if (context != null && adItem != null && files != null && screenAd != null) {
      // 4009 and 50012 build a VerticalBrandCardView with false and true, 4010 builds an image
      // card, and 50013 builds a BrandVideoCardView; any other value leaves view null.
      switch (adItem.getAppShowType()) {
      case 4009: {
        VerticalBrandCardView videoCardView = new VerticalBrandCardView(context, false);
        if (videoCardView.bindAd(adItem, files, screenAd))
          view = videoCardView;
        break;
      }
      case 4010: {
        BrandImageCardView imageCardView = new BrandImageCardView(context);
        view = !imageCardView.bindAd(adItem, files, screenAd) ? null : imageCardView;
        break;
      }
      case 50012: {
        VerticalBrandCardView videoCardView = new VerticalBrandCardView(context, true);
        // Repeats the earlier null checks and adds model, which only this case needs.
        if (adItem != null && files != null && model != null && screenAd != null) {
          videoCardView.ad = adItem;
          videoCardView.eventListener = screenAd;
          videoCardView.mediaFileMap = files;
          videoCardView.adModel = model;
          // muted is forced on, so the button always gets the volume-off image here, matching the
          // zero volume set on the player below.
          videoCardView.muted = true;
          if (!videoCardView.muted)
            videoCardView.muteButton.setImageResource(R.drawable.brand_volume_on);
          else
            videoCardView.muteButton.setImageResource(R.drawable.brand_volume_off);
          if (videoCardView.adModel != null) {
            // An empty button text keeps the learn-more label as it is.
            String buttonTxt = videoCardView.adModel.getButtonTxt();
            if (!TextUtils.isEmpty(buttonTxt))
              videoCardView.learnMoreButton.setText(buttonTxt);
          }
          // A card without a context cannot resolve the video URL and is dropped.
          if (videoCardView.mContext != null) {
            String mediaUrl = model.getVideoUrl(videoCardView.mContext);
            boolean prepared;
            // the video is only played from the local cache
            if (!TextUtils.isEmpty(mediaUrl)
                && !TextUtils.isEmpty(videoCardView.imagePath = DiskCache.getFilePath(mediaUrl))) {
              videoCardView.videoView.setAutoStart(false);
              videoCardView.videoView.setDataSource(videoCardView.imagePath);
              videoCardView.videoView.setDuration((int) videoCardView.adModel.getDuration());
              videoCardView.videoView.setVolume(0.0F, 0.0F);
              videoCardView.videoView.setStateListener(videoCardView);
              videoCardView.videoView.setSizeListener(videoCardView);
              // Overrides the false set above, so auto start follows autoReplay.
              videoCardView.videoView.setAutoStart(videoCardView.autoReplay);
              videoCardView.adTracker = new VastTracker(videoCardView.adModel);
              // The countdown shows whole seconds plus one: 15500 ms truncates to 15 and shows
              // "16s", and 0 ms shows "1s".
              int seconds = (int) (videoCardView.adModel.getDuration() / 1000L);
              videoCardView.countDownText.setText(String.format(Locale.getDefault(), "%ds", Integer.valueOf(seconds + 1)));
              prepared = true;
            } else {
              prepared = false;
            }
            // The background bitmap task starts only for a prepared player; otherwise bound turns
            // false and the card is dropped.
            if (prepared)
              TaskExecutor.execute(new BitmapBackgroundTask(videoCardView));
            else
              bound = false;
          } else {
            bound = false;
          }
        } else {
          bound = false;
        }
        if (bound)
          view = videoCardView;
        break;
      }
      case 50013: {
        BrandVideoCardView vastCardView = new BrandVideoCardView(context);
        if (vastCardView.bindAd(adItem, files, model, screenAd))
          view = vastCardView;
        break;
      }
      default:
        break;
      }
    }

    // cardView is stored before the listener is notified, so the success callback can read it.
    if (view != null) {
      this.brandAd.cardView = view;
      this.brandAd.notifyListener(true, 0);
      // The elapsed time is measured from brandAd.startTime, which requestAd set.
      this.brandAd.reportEvent(Const.Event.CALLBACK_SUCCESS, System.currentTimeMillis() - this.brandAd.startTime, null, 0L, null);
    } else {
      // Reached for an unknown show type, a failed bind, or missing inputs.
      onAdLoadFailed(147);
    }
  }

  @Override
  public final void onError(InternalAdError error)
  {
    new StringBuilder("onFailed:load material,error:").append(error.getErrorMessage());
    // The error's own code is passed on, so it reaches either the fallback check or onLoadFailed.
    onAdLoadFailed(error.getErrorCode());
  }

  private void onAdLoadFailed(int errorCode) {
    // With fallback, the ad is reported and removed from its PicksManager before loadAd starts a
    // new request, which registers a fresh LoadCallback for the result. Without fallback, the code
    // goes to brandAd.onLoadFailed.
    if (NetworkUtils.shouldFallback(this.brandAd.mContext)) {
      AdReportSender.report(this.ad.getPosid(), this.ad, null);
      PicksManager.getInstance(this.brandAd.mContext, this.ad.getPosid()).removeAd(this.ad);
      this.brandAd.loadAd();
    } else {
      this.brandAd.onLoadFailed(errorCode);
    }
  }
}
