/*
 * Receives resource callbacks for an owning FeedAdapter3 and writes the results into that
 * adapter's fields. A whole-resource callback switches the adapter's dynamic charge card UI on or
 * off and keeps its config. A named Lottie composition is routed by name to one of the charge card
 * holder's two dynamic views.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

import android.text.TextUtils;

import com.drarivik.animcache.ResourceInfo;
import com.drarivik.animcache.ResourceListener;
import com.airbnb.lottie.LottieComposition;

final class ChargeEventListener implements ResourceListener {
    final FeedAdapter3  owner;

    ChargeEventListener(FeedAdapter3 a) {
        owner = a;
    }

    @Override
    public final void onResource(ResourceInfo dynamicResource) {
        // A null resource only turns the dynamic UI off; the earlier chargeCardConfig is left in
        // place.
        if (dynamicResource == null) {
            owner.mIsUseDynamicUI = false;
        } else {
            owner.mIsUseDynamicUI = true;
            owner.chargeCardConfig = dynamicResource;
        }
    }

    @Override
    public final void onNamedResource(String name, LottieComposition info) {
        // Empty names, unknown names and calls made before the charge card holder exists are
        // dropped.
        if (!TextUtils.isEmpty(name) && owner.chargeCardHolder != null) {
            if ("chargecard".equals(name)) {
                if (owner.chargeCardHolder.mDynamicChargeTime != null) {
                    // The charge time view is passed 2000L and the battery view 0L, and only the
                    // charge time path then posts a ScrollResetTask on the owner's handler.
                    FeedAdapter3.access$1500(owner, info, owner.chargeCardHolder.mDynamicChargeTime, 2000L);
                    owner.mHandler.post(new ScrollResetTask(this));
                }
            } else if ("chargebattery".equals(name)) {
                if (owner.chargeCardHolder.mDynamicBattery != null) {
                    FeedAdapter3.access$1500(owner, info, owner.chargeCardHolder.mDynamicBattery, 0L);
                }
            }
        }
    }
}
