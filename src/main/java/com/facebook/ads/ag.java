/*
 * Adapter subclass whose a() always returns true.
 */
package com.facebook.ads;

import com.facebook.ads.internal.adapters.i;

final class ag extends i {

  @Override
  public final boolean a() {
    return true;
  }
}
