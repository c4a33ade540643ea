/*
 * Receives adapter callbacks for one NativeAd and forwards them to its listener i. On load it logs
 * the time elapsed since Qf.z. It then queues icon, image, child cover and non-empty video URLs on
 * Qf.h, each only when its cache flag is set. Next it gives Qf.h an ac to complete the load, and
 * gives child ads an ad so their clicks reach the same listener.
 */
package com.facebook.ads;

import android.text.TextUtils;

import com.facebook.ads.internal.adapters.aw;
import com.facebook.ads.internal.server.AdPlacementType;
import com.facebook.ads.internal.util.b;
import com.facebook.ads.internal.v;
import com.facebook.ads.internal.w;

import java.util.EnumSet;

final class ab extends v {

  final NativeAd Qf;
  /**
   * These are the caller's chosen flags, and media whose flag is absent is never queued.
   */
  private EnumSet<NativeAd.MediaCacheFlag> aiy;

  ab(NativeAd nativeAd, EnumSet<NativeAd.MediaCacheFlag> mediaCacheFlags) {
    Qf = nativeAd;
    aiy = mediaCacheFlags;
  }

  /**
   * Triggered when an ad is clicked/tapped.
   */
  @Override
  public final void a() {
    if (Qf.i != null) {
      Qf.i.onAdClicked(Qf);
    }
  }

  /**
   * Triggered when an ad has loaded successfully, but before media (icon, image or video) caching
   * has occurred.
   */
  @Override
  public final void a(aw adAdapter) {
    com.facebook.ads.internal.util.af.a(
        b.a(
            b.b.LOADING_AD,
            AdPlacementType.NATIVE,
            System.currentTimeMillis() - Qf.z));
    if (adAdapter != null) {
      if (aiy.contains(NativeAd.MediaCacheFlag.ICON) && adAdapter.k() != null) {
        Qf.h.a(adAdapter.k().a);
      }
      if (aiy.contains(NativeAd.MediaCacheFlag.IMAGE)) {
        if (adAdapter.l() != null) {
          Qf.h.a(adAdapter.l().a);
        }
        if (adAdapter.A() != null) {
          for (NativeAd childAd : adAdapter.A()) {
            if (childAd.getAdCoverImage() != null) {
              Qf.h.a(childAd.getAdCoverImage().a);
            }
          }
        }

      }
      if (aiy.contains(NativeAd.MediaCacheFlag.VIDEO)
          && !TextUtils.isEmpty(adAdapter.w())) {
        Qf.h.b(adAdapter.w());
      }
      // This is registered after every URL is queued. When called, ac stores the adapter on the
      // NativeAd and notifies onAdLoaded.
      Qf.h.a(new ac(this, adAdapter));
      // Child click relays are attached only when a listener exists to receive them.
      if (Qf.i != null) {
        if (adAdapter.A() != null) {
          ad clickListener = new ad(this);
          for (NativeAd childAd : adAdapter.A()) {
            childAd.a(clickListener);
          }
        }
      }
    }
  }

  /**
   * Triggered if ad loading fails.
   */
  @Override
  public final void a(w adError) {
    if (Qf.i != null) {
      Qf.i.onError(Qf, adError.nm());
    }
  }

  /**
   * Not supported: native ads manage their own impressions.
   */
  @Override
  public final void b() {
    throw new IllegalStateException("Native ads manager their own impressions.");
  }

  /**
   * This does nothing unless Qf.j is set.
   */
  @Override
  public final void mN() {
    if (Qf.j != null) {
      Qf.j.c();
    }
  }
}
