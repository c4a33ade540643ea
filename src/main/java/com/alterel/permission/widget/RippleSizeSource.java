package com.alterel.permission.widget;

/**
 * Lets a ring ask for the size it centres on, as {width, height}.
 */
public interface RippleSizeSource {

  /**
   * Provide the ripple view's width and height
   */
  float[] getRippleSize();
}
