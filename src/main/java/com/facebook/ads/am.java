/*
 * Base for ah. Its a() always returns false, and d() reports an impression to the NativeAd's
 * listener if one is set.
 */
package com.facebook.ads;

import com.facebook.ads.internal.adapters.i;

class am extends i {

  private NativeAd Qf;

  private am(NativeAd nativeAd) {
    this.Qf = nativeAd;
  }

  /**
   * The byte is ignored; it lets subclasses such as ah reach the private constructor.
   */
  am(NativeAd nativeAd, byte ignored) {
    this(nativeAd);
  }

  @Override
  public final boolean a() {
    return false;
  }


  @Override
  public final void d() {
    if (Qf.i != null) {
      Qf.i.onLoggingImpression(Qf);
    }
  }
}
