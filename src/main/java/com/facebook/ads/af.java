/*
 * Stamps q.g with the current time. It then either calls b() on p and clears p when r is absent,
 * or copies the ad's settings into r and calls r.a().
 */
package com.facebook.ads;

import com.facebook.ads.internal.j.b;

final class af extends b {
  private NativeAd ahT;

  af(NativeAd nativeAd) {
    this.ahT = nativeAd;
  }

  @Override
  public final void a() {
    ahT.q.g = System.currentTimeMillis();
    if (ahT.r != null && ahT.p != null) {
      ahT.p.b();
    }
    if (ahT.r == null) {
      if (ahT.p != null) {
        ahT.p.b();
        ahT.p = null;
      }
      return;
    }

    ahT.r.agk = ahT.m;
    ahT.r.akA = ahT.v;
    ahT.r.e = ahT.w;
    // The flag f only records whether x is set.
    ahT.r.f = ahT.x != null;
    ahT.r.g = ahT.l();
    ahT.r.a();

  }

}
