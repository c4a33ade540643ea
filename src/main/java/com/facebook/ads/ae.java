/*
 * Forwards a position index to the NativeAd's field a, and does nothing while a is unset.
 */
package com.facebook.ads;

import com.facebook.ads.internal.view.at;

final class ae implements at {

  private NativeAd ahT;

  ae(NativeAd nativeAd) {
    this.ahT = nativeAd;
  }

  @Override
  public final void a(int position) {
    if (ahT.a != null) {
      ahT.a.a(position);
    }
  }

}
