/*
 * Turns a loaded NativeAd2 into a view inflated from common_native_ad_layout and hands it to the
 * controller's listener; failures are only forwarded as onPrepareFailed. The icon always gets a
 * load request, but the main image gets one only when a subtitle is present. A null ad produces no
 * callback at all.
 */
package com.cmcm.orion.picks.impl;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.orion.adsdk.R;
import com.cmcm.orion.picks.api.AdLoadListener;
import com.cmcm.orion.picks.api.NativeAd2;

/**
 * 原生广告监听事件
 */

final class NativeAdListener
    implements AdLoadListener
{
  private NativeAdController controller;

  private NativeAdListener(NativeAdController controller)
  {
    this.controller = controller;
  }

  NativeAdListener(NativeAdController controller, byte b)
  {
    this(controller);
  }

  @Override
  public final void onFailed(int errorCode)
  {
    if (this.controller.listener != null) {
      this.controller.listener.onPrepareFailed();
    }
  }

  @Override
  public final void onAdLoaded(NativeAd2 ad)
  {
    StringBuilder sb;
    if (ad != null) {
      sb = new StringBuilder("CommonNativeAdController onAdLoaded:");
      sb.append(ad.getAppId()).append("  pics:").append(ad.getExtPics());
      NativeAdPlaceholder picCache = new NativeAdPlaceholder();
      View adView =  View.inflate(this.controller.mContext, R.layout.common_native_ad_layout, null);

      String iconUrl = ad.getIconUrl();
      ImageView localImageView = (ImageView)adView.findViewById(R.id.native_icon_image);
      NativeAdController.loadImage(this.controller.mContext, localImageView, iconUrl);
      String subTitle = ad.getSubtitle();
      // The subtitle string is passed as the main image URL; when it is empty, the main image view
      // is left as inflated.
      if (!TextUtils.isEmpty(subTitle))
      {
        ImageView imageView = (ImageView)adView.findViewById(R.id.native_main_image);
        NativeAdController.loadImage(this.controller.mContext, imageView, subTitle);
      }
      TextView titleView = (TextView)adView.findViewById(R.id.native_title);
      Button nativeCTA = (Button)adView.findViewById(R.id.native_cta);
      // An empty title hides the title view with INVISIBLE, which keeps its space in the layout.
      // An empty button text leaves the layout's default text on the button.
      if (TextUtils.isEmpty(ad.getTitle())) {
        titleView.setVisibility(View.INVISIBLE);
      } else {
        titleView.setText(ad.getTitle());
      }
      String buttonTxt = ad.getButtonTxt();
      if (!TextUtils.isEmpty(buttonTxt)) {
        nativeCTA.setText(buttonTxt);
      }
      // Registration happens before the view is handed out, so the listener receives a view that
      // is already registered with the ad.
      ad.registerViewForInteraction(adView);
      if (this.controller.listener != null) {
        this.controller.listener.onViewPrepared(adView);
      }
    }
  }
}
