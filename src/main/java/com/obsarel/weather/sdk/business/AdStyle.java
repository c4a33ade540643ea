package com.obsarel.weather.sdk.business;

/**
 * 广告卡片样式
 */
public enum AdStyle {

  /**
   * Codes start at 1. value() exposes them as plain ints.
   */
  NORMAL_1(1), NORMAL_2(2),;

  /**
   * 广告卡片样式
   */
  private int code;

  /**
   * 由value来指名code
   * @param code value
   */
  AdStyle(int code) {
    this.code = code;
  }

  /**
   * 获取AdStyle所表示的code
   * @return code
   */
  public final int value() {
    return code;
  }
}
