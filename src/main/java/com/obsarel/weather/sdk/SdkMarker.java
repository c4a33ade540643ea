package com.obsarel.weather.sdk;

/**
 * 标记天气SDK对象的接口
 */
public interface SdkMarker {
}
