/*
 * Binds an ad message into a feed row's ad container, reusing one ad view per holder. bind reloads
 * the message unless a leftover horizontal translation had to be cleared. It then either attaches
 * the ad's view the first time, or, once attached, rebinds the current ad into the container,
 * swapping the cached ad when a newer one arrives.
 */
package com.drarivik.screensavernew3.feed.ui.common;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.alterel.drawable.DrawableUtils;
import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.ad.AdReportTask;
import com.talvelor.cover.data.KAdMessage;
import com.talvelor.ui.cover.ad.CoverAd;
import com.talvelor.util.DimensionUtils;
import com.nineoldandroids.view.ViewHelper;

/**
 * 文件描述：广告view渲染holder类
 */
public class AdHolder extends BaseAdHolder {
    private final String TAG = AdHolder.class.getSimpleName();
    private long adRequestId; // 缓存的请求id
    private CoverAd cachedAd; // 广告缓存
    private boolean viewAttached = false; // 广告缓存view是否被add
    /**
     * Scales each direct child by (screen width minus 40dp) / 300dp; if dpToPx(40) is 120 and
     * dpToPx(300) is 900, a 1080px width gives 960/900 ≈ 1.07. A non-positive factor or a
     * non-ViewGroup leaves children unchanged.
     */
    private static void scaleChildViews(View view) {
        if (view instanceof ViewGroup) {
            int childCount = ((ViewGroup) view).getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = ((ViewGroup) view).getChildAt(i);
                float scale = (float) (DimensionUtils.getWidthPixels() - DimensionUtils.dpToPx(40.0f))
                        / DimensionUtils.dpToPx(300.0f);
                if (scale > 0.0f) {
                    ViewHelper.setScaleX(childAt, scale);
                    ViewHelper.setScaleY(childAt, scale);
                }
            }
        }
    }
    public AdHolder(View view) {
        super(view);
    }

    public final void bind(KAdMessage kAdMessage) {
        // 是否重置过平移
        int i = 0;
        if (ViewHelper.getTranslationX(adContainer) != 0.0f) {
            ViewHelper.setTranslationX(adContainer, 0.0f);
            i = 1;
        }
        if (kAdMessage != null) {
            Log.d(TAG, "onBindHolder: message hash code = " + kAdMessage.hashCode());
        }
        if (kAdMessage != null && !kAdMessage.isLoaded()) {
            DrawableUtils.postToMainThread(new AdReportTask(kAdMessage));
        }
        // A null message ends the bind; without a translation reset, a message reloads.
        if (i == 0) {
            if (kAdMessage == null) {
                return;
            }
            kAdMessage.reload();
        }
        if (kAdMessage == null) {
            return;
        }
        CoverAd currentAd;
        Log.e("dbg", "********** AdHolder onBind " + viewAttached);
        // A zero request id means nothing is cached yet, so the first bind seeds the id and ad
        // from the message.
        if (adRequestId == 0) {
            adRequestId = kAdMessage.mTime;
            cachedAd = kAdMessage.getAdInfo();
        }
        currentAd = kAdMessage.getAdInfo();
        if (viewAttached) {
            // The cached ad is destroyed and replaced only when the message time differs, the
            // cached ad is non-null and it does not equal the message's ad.
            if (!(adRequestId == kAdMessage.mTime || cachedAd == null || cachedAd.equals(kAdMessage.getAdInfo()))) {
                cachedAd.destroy();
                cachedAd = kAdMessage.getAdInfo();
                adRequestId = kAdMessage.mTime;
            }
            if (currentAd != null) {
                currentAd.bindView(adContainer);
            }
        } else {
            View adView;
            if (currentAd != null) {
                adView = currentAd.getAdView();
                Log.e("dbg", "********** AdHolder onBind " + viewAttached + "  ScreenItemView");
            } else {
                adView = null;
            }
            if (adView != null) {
                // The ad view is detached from any previous parent first, because addView throws
                // if the child already has one.
                adContainer.removeAllViews();
                ViewGroup viewGroup = (ViewGroup) adView.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(adView);
                }
                adContainer.addView(adView);
                viewAttached = true;
            }
        }
        if (kAdMessage.adState == 3) {
            scaleChildViews(adContainer.findViewById(R.id.l_));
        }

    }
}
