/*
 * Click hook for native cards: it flags the cached item as clicked and force-expired, and sends a
 * click report with state 2, adding ad type and position when the item exists. It then closes the
 * screen saver through AdCard.checkOverlayPermission and returns false in every case.
 */
package com.alterel.screensave.card;

import com.cmcm.ads.api.InnerClickListener;
import com.alterel.screensave.newscreensaver.NativeAdManager2;
import com.talvelor.report.ChargeAdAllReport;

final class AdClickListener implements InnerClickListener {

  private AdCard adCard;

  AdClickListener(AdCard card) {
    adCard = card;
  }

  @Override
  public final boolean onInnerClick() {
    if (adCard.adData != null) {
      adCard.adData.mIsClicked = true;
      adCard.adData.forceExpired = true;
    }
    ChargeAdAllReport report = new ChargeAdAllReport();
    if (adCard.adData != null) {
      report.setAdType(ChargeAdAllReport.toAdTypeCode(adCard.adData.ad.getSourceType()))
              .setAdPosId(NativeAdManager2.getConfigId(NativeAdManager2.idToTaskType(adCard.adData.adIndex)));
    }
    report.setAdState(2).send(true);
    AdCard.checkOverlayPermission();
    return false;
  }


}
