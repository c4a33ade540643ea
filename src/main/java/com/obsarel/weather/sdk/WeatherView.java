package com.obsarel.weather.sdk;

import android.view.View;

/**
 * 为存放天气View而包装的Layout
 */
public interface WeatherView {
  /**
   * 开启View的动画效果等
   */
  void start();
  /**
   * 停止View的动画效果等
   */
  void stop();

  /**
   * 暂停动画
   */
  void pause();

  /**
   * 退出时停止动画
   */
  void quit();

  /**
   * 继续播放动画
   */
  void resume();

  /**
   * 返回天气View
   * @return 返回天气View
   */
  View getView();

  /**
   * 设置View的监听实际回调
   * @param weatherListener {@link WeatherListener}
   */
  void setListener(WeatherListener weatherListener);
}
