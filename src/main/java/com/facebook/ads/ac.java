/*
 * Completion callback that ab passes to Qf.h. When run, it stores the adapter in the NativeAd's
 * field a, calls n() then o(), and reports onAdLoaded.
 */
package com.facebook.ads;

import com.facebook.ads.internal.adapters.aw;
import com.facebook.ads.internal.c.a;

final class ac implements a {
  private ab aiz;
  private aw a;

  ac(ab adapterListener, aw adapter) {
    this.aiz = adapterListener;
    this.a = adapter;
  }

  @Override
  public final void a() {
    aiz.Qf.a = a;
    aiz.Qf.n();
    aiz.Qf.o();

    if (aiz.Qf.i != null) {
      aiz.Qf.i.onAdLoaded(aiz.Qf);
    }
  }
}
