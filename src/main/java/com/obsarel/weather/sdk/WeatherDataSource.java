package com.obsarel.weather.sdk;

import com.obsarel.weather.sdk.model.WeatherDailyData;
import com.obsarel.weather.sdk.model.WeatherHourlyData;
import com.obsarel.weather.sdk.model.WeatherSunPhaseTimeData;

/**
 * 天气数据接口
 */
public interface WeatherDataSource {
  /**
   * 获取天数据
   */
  WeatherDailyData[] getDailyData();

  /**
   * 获取小时数据
   */
  WeatherHourlyData[] getHourlyData();

  /**
   * 获取日出日落时间
   */
  WeatherSunPhaseTimeData getSunPhaseTime();
}
