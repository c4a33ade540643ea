/*
 * Subclass of am whose b() always returns true and whose c() returns the NativeAd's A field.
 */
package com.facebook.ads;

final class ah extends am {

  private NativeAd ahT;

  ah(NativeAd nativeAd) {
    super(nativeAd, (byte) 0);
    this.ahT = nativeAd;
  }

  @Override
  public final boolean b() {
    return true;
  }

  @Override
  public final String c() {
    return ahT.A;
  }
}
