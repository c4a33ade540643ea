/*
 * Click relay that ab attaches to each child ad. Only mQ does any work: it calls onAdClicked on
 * the parent NativeAd's listener, passing the parent ad rather than the child.
 */
package com.facebook.ads;

import com.facebook.ads.internal.adapters.aw;
import com.facebook.ads.internal.adapters.ax;

final class ad implements ax {

  private ab aiA;

  ad(ab parent) {
    this.aiA = parent;
  }

  @Override
  public final void a(aw adapter) {

  }

  @Override
  public final void a(aw adapter, g data) {

  }

  @Override
  public final void mP() {

  }

  @Override
  public final void mQ() {
    if (aiA.Qf.i != null) {
      aiA.Qf.i.onAdClicked(aiA.Qf);
    }
  }
}
