package com.obsarel.weather.sdk.business;

import android.view.View;

/**
 * 广告对象
 */
public interface AdProvider {
  /**
   * 获取广告view.
   * @return 广告view
   */
  View getAdView();

  /**
   * 获取广告样式.
   * @return 广告样式(int)
   */
  int getAdStyle();
}
