package com.obsarel.weather.sdk;

/**
 * 天气SDK管理者
 */
public final class SdkManager {
  /**
   * Created lazily on first use. getInstance is synchronized, so concurrent first calls still
   * share one instance.
   */
  private static SdkManager instance = null;
  private SdkManager() {

  }

  /**
   * 获取SdkManager天气SDK管理者实例
   * @return 返回天气SDK管理者实例
   */
  public static synchronized SdkManager getInstance() {
    if (instance == null) {
      instance = new SdkManager();
    }
    return instance;
  }

  /**
   * A card was tapped; the host of the weather view takes no action on it here.
   */
  public static void onCardClick() {
    getInstance();
  }
}
