/*
 * Holder whose public fields each carry, through DynamicViewId, a string id of the kind
 * DynamicView maps to generated numeric view ids. When passed as rootClass, DynamicView.createView
 * creates it through the public no-argument constructor and hands it, together with the id map, to
 * DynamicHelper.parseDynamicView. The holder then becomes the root view's tag.
 */
package com.norrivel.holder;

import android.view.View;
import android.widget.TextView;

import com.norrivel.DynamicViewId;
import com.airbnb.lottie.LottieAnimationView;


public class DynamicChargeCard2Holder {

    @DynamicViewId(id = "charge_text")
    public TextView mChargeText;

    @DynamicViewId(id = "chargetime1")
    public TextView mChargeTime1;

    @DynamicViewId(id = "chargetime2")
    public TextView mChargeTime2;

    @DynamicViewId(id = "chargebattery")
    public LottieAnimationView mDynamicBattery;

    @DynamicViewId(id = "chargecard")
    public LottieAnimationView mDynamicChargeTime;

    @DynamicViewId(id = "ss_charge_card_layout")
    public View mRoot;

    @DynamicViewId(id = "ss_charge_card_time_layout")
    public View mTimeLayout;

    @DynamicViewId(id = "ss_charge_card_title_percent")
    public TextView mChargePercent;

    @DynamicViewId(id = "protect_text")
    public TextView mProtectText;

    @DynamicViewId(id = "scan_text")
    public TextView mScanText;

    @DynamicViewId(id = "ss_charge_card_title")
    public TextView mTitle;
}
