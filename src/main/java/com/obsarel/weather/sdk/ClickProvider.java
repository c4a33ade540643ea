package com.obsarel.weather.sdk;

import android.view.View;

/**
 * 点击事件provider
 */
public interface ClickProvider {
  /**
   * 获取点击事件.
   *
   * @return 点击事件.
   */
  View.OnClickListener getClickListener();
}
