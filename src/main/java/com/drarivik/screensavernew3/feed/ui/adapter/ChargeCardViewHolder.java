/*
 * Builds the holder for the charging card and, as a side effect, resets charge-timing state on the
 * owner adapter: start time, remaining charge seconds and the formatted first charge time. It
 * binds either the static layout's views or those carried by the holder in the item view's tag,
 * chosen by the owner's dynamic-UI flag. A dynamic card with any missing view is rebuilt from the
 * static layout and the flag is cleared. Only a complete dynamic card gets the two animator
 * listeners.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.drarivik.screensavernew.util.ScreenSaverUtils;
import com.drarivik.screensavernew3.feed.widget.BatteryView2;
import com.drarivik.screensavernew3.feed.widget.ChargeTimeView;
import com.drarivik.screensavershared.dependence.ScreenSaverSharedCache;
import com.norrivel.holder.DynamicChargeCard2Holder;
import com.ixvatra.security.AppContext;
import com.talvelor.screensaver.BatteryRemainTime;
import com.airbnb.lottie.LottieAnimationView;

public final class ChargeCardViewHolder extends RecyclerView.ViewHolder {
    /**
     * The animator listeners read the battery level and progress through this owner reference.
     */
    final FeedAdapter3 owner;
    public View mRoot;
    /**
     * On the static path the Lottie fields and the dynamic text views stay null; on a complete
     * dynamic path batteryView and chargeTimeView stay null.
     */
    public LottieAnimationView mDynamicChargeTime;
    public LottieAnimationView mDynamicBattery;
    public TextView mChargeTime1, mChargeTime2;
    private TextView mScanText;
    private TextView mProtectText;
    private TextView mChargeText;
    public TextView mChargePercent;
    public android.animation.ValueAnimator.AnimatorUpdateListener animatorUpdateListener;
    public TextView mTitle;
    private Animator.AnimatorListener animatorListener;
    public View mTimeLayout;
    public BatteryView2 batteryView;
    public ChargeTimeView chargeTimeView;

    public ChargeCardViewHolder(FeedAdapter3 owner, View itemView, ViewGroup parent, String tag) {
        super(itemView);
        this.owner = owner;
        animatorListener = new ChargeTimeAnimatorListener(this);
        animatorUpdateListener = new ChargeTimeAnimatorUpdateListener(this);

        if (owner.animLogger != null) {
            owner.animLogger.appendTrace("V:");
        }
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes.
        owner.mStartTime = SystemClock.elapsedRealtime();
        // The remaining time is scaled by 60 and truncated to int, for example 90.5 gives 5430;
        // this value feeds the full-time estimate below.
        owner.ChargeStartTime = (int) (BatteryRemainTime.getInstance()
                .getRemainTime() * 60);
        Log.d("ChargeTime", "startTime:" + owner.ChargeStartTime);
        owner.chargeTimeText = ScreenSaverUtils.formatDuration(ScreenSaverSharedCache.getChargeCardTime1());

        // Takes a cached percentage of ChargeStartTime: 5430 at 80 percent gives (int)(5430 * 0.8)
        // = 4344. Each path clamps it to at least 60 before formatting, so a zero estimate still
        // shows 60.
        int fullTimeIfUnbroken = (int) (owner.ChargeStartTime *
                (ScreenSaverSharedCache.getChargeCardTime2Percent() / 100F));
        // The flag lives on the owner, so a fallback below switches every later holder of this
        // adapter to the static path.
        if (!owner.mIsUseDynamicUI) {
            if (owner.animLogger != null) {
                owner.animLogger.appendTrace("1,");
            }
            mRoot = itemView.findViewById(R.id.my);
            batteryView = (BatteryView2) itemView.findViewById(R.id.n0);
            mTitle = (TextView) itemView.findViewById(R.id.n1);
            mTimeLayout = itemView.findViewById(R.id.n2);
            chargeTimeView = (ChargeTimeView) itemView.findViewById(R.id.n3);
            chargeTimeView.setTexts(owner.chargeTimeText,
                    ScreenSaverUtils.formatDuration(fullTimeIfUnbroken < 60 ? 60 : fullTimeIfUnbroken), false);
            chargeTimeView.setProgress(0, false);
        } else {
            if (owner.animLogger != null) {
                owner.animLogger.appendTrace("2,");
            }
            // On this path the item view's tag must be a DynamicChargeCard2Holder; any other
            // object fails the cast, and a null tag fails at the field access.
            mRoot = ((DynamicChargeCard2Holder) (itemView.getTag())).mRoot;
            mTitle = ((DynamicChargeCard2Holder) (itemView.getTag())).mTitle;
            mTimeLayout = ((DynamicChargeCard2Holder) (itemView.getTag())).mTimeLayout;
            mDynamicChargeTime = ((DynamicChargeCard2Holder) (itemView.getTag())).mDynamicChargeTime;
            mDynamicBattery = ((DynamicChargeCard2Holder) (itemView.getTag())).mDynamicBattery;
            mChargeTime1 = ((DynamicChargeCard2Holder) (itemView.getTag())).mChargeTime1;
            mChargeTime2 = ((DynamicChargeCard2Holder) (itemView.getTag())).mChargeTime2;
            mScanText = ((DynamicChargeCard2Holder) (itemView.getTag())).mScanText;
            mChargeText = ((DynamicChargeCard2Holder) (itemView.getTag())).mChargeText;
            mProtectText = ((DynamicChargeCard2Holder) (itemView.getTag())).mProtectText;
            mChargePercent = ((DynamicChargeCard2Holder) (itemView.getTag())).mChargePercent;
            // If any dynamic view is missing, the holder falls back to the static layout. It sets
            // loadType to 1, records the null list in prefs, and clears useDynamicUi so later
            // holders take the static path.
            if (mRoot == null || mTitle == null || mTimeLayout == null ||
                    mDynamicChargeTime == null || mDynamicBattery == null || mChargeTime1 == null
                    || mChargeTime2 == null || mScanText == null || mChargePercent == null
                    || mChargeText == null | mProtectText == null) {
                // Each of the eleven views is listed by index, so the stored record shows which
                // lookups came back null.
                String logStr =
                        tag + " card is create but view is null: " +
                                "1:" + mRoot + "2:" + mTitle +
                                "3:" + mTimeLayout + "4:" + mDynamicChargeTime +
                                "5:" + mDynamicBattery + "6:" + mChargeTime1 +
                                "7:" + mChargeTime2 + "8:" + mScanText + "9:" + mChargePercent +
                                "10:" + mChargeText + "11:" + mProtectText;
                if (owner.animLogger != null) {
                    owner.animLogger.appendTrace("3,");
                }
                owner.chargeCardConfig.loadType = 1;
                //动态版本的充电卡显示的时候如果view 为空，需要采用传统的view hold视图方案
                View chargeCard2ViewTmp = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.c6, parent, false);
                // The static layout is only attached when itemView is a ViewGroup; otherwise the
                // fields below point into a view that is not shown.
                if (itemView instanceof ViewGroup) {
                    ((ViewGroup) itemView).removeAllViews();
                    ((ViewGroup) itemView).addView(chargeCard2ViewTmp);
                }
                mRoot = chargeCard2ViewTmp.findViewById(R.id.my);
                batteryView = (BatteryView2) chargeCard2ViewTmp.findViewById(R.id.n0);
                mTitle = (TextView) chargeCard2ViewTmp.findViewById(R.id.n1);
                mTimeLayout = chargeCard2ViewTmp.findViewById(R.id.n2);
                chargeTimeView = (ChargeTimeView) chargeCard2ViewTmp.findViewById(R.id.n3);
                chargeTimeView.setTexts(owner.chargeTimeText,
                        ScreenSaverUtils.formatDuration(fullTimeIfUnbroken < 60 ? 60 : fullTimeIfUnbroken), false);
                chargeTimeView.setProgress(0, false);
                ScreenSaverPrefs.getInstance(AppContext.getContext()).recordDynamicUiInfo(
                        "item_screen_saver_charge_card2",
                        1, 0, null, logStr);
                owner.mIsUseDynamicUI = false;
            } else {
                if (owner.animLogger != null) {
                    owner.animLogger.appendTrace("4,");
                }
                // Only a complete dynamic card fills these texts and attaches the listeners, so a
                // fallback holder never receives animator callbacks.
                mChargeTime1.setText(owner.chargeTimeText);
                mChargeTime2.setText(ScreenSaverUtils
                        .formatDuration(fullTimeIfUnbroken < 60 ? 60 : fullTimeIfUnbroken));
                mScanText.setText(R.string.he);
                mChargeText.setText(R.string.hf);
                mProtectText.setText(R.string.hg);

                // Both listeners act on this holder's mDynamicChargeTime, which the null check
                // above has confirmed is set.
                mDynamicChargeTime.addAnimatorListener(animatorListener);
                mDynamicChargeTime.addAnimatorUpdateListener(animatorUpdateListener);
            }
        }
    }

}
