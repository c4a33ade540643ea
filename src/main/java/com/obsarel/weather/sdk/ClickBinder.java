package com.obsarel.weather.sdk;

/**
 * 接收点击事件provider的接口
 */
public interface ClickBinder {
  /**
   * 设置需要显示的点击事件.
   * @param clickProvider 点击事件provider.
   */
  void setClickProvider(ClickProvider clickProvider);
}
