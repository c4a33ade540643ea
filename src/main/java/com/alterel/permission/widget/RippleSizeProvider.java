/*
 * Gives a ring NCRippleView's cached width and height, refreshing the cache first so that a zero
 * size is retried on every draw.
 */
package com.alterel.permission.widget;

final class RippleSizeProvider implements RippleSizeSource {

  private NCRippleView rippleView;

  RippleSizeProvider(NCRippleView rippleView) {
    this.rippleView = rippleView;
  }

  @Override
  public final float[] getRippleSize() {
    rippleView.cacheSize();
    return new float[]{rippleView.viewWidth, rippleView.viewHeight};
  }

}
