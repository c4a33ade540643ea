/*
 * Wraps an AdCard as a lock-screen message item. It builds or binds the card's view and marks
 * exposure when shown. It reports expiry from the cached ad when there is one. On destroy it
 * releases the ad objects and detaches the view it created. ScreenAdTask creates one for each
 * message it sends.
 */
package com.alterel.screensave.newscreensaver.init;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.alterel.AppInitializer;
import com.alterel.screensave.card.AdCard;
import com.alterel.screensave.card.CardViewHolder;
import com.alterel.screensave.newscreensaver.NativeAdManager2;
import com.drarivik.screensavernew.business.ad.NativeAd2;
import com.talvelor.cover.data.MessageADTask.TaskType;
import com.talvelor.ui.cover.item.MessageCoverItem;

/**
 * 屏保广告锁屏卡片
 */
final class ScreenAdCover extends MessageCoverItem {

    private AdCard card;

    private NativeAd2 cachedAd;

    /**
     * The container last passed to bindView; it stays in its parent on destroy.
     */
    private View container;

    ScreenAdCover(TaskType type, AdCard card, NativeAd2 cachedAd) {
        super();
        this.card = card;
        this.cachedAd = cachedAd;
        setTaskType(type);
    }

    @Override
    public final View createView() {
        // A holder from the card supplies the root view; without one, an adView set earlier is
        // reused, and null is returned if neither exists.
        CardViewHolder cardViewHolder = card.createView();
        if (cardViewHolder != null) {
            card.adView = cardViewHolder.view;
        }
        if (card.adView != null) {
            card.bindViews(card.adView);
            card.updateAdView();
        }
        return card.adView;
    }

    /**
     * Replaces the given container's children with a fresh holder view and makes that view the
     * card root, so that destroy takes it out and leaves the container where it is; with no
     * holder view, the container itself is bound.
     */
    @Override
    public final void bindView(View view) {
        // Falls back to the application context so that view creation below has a context.
        if (card.appContext == null) {
            Log.e(card.TAG, "applicationContext is null !!");
            card.appContext = AppInitializer.getContext();
        }
        CardViewHolder holder = card.createView();
        if (holder != null) {
            ((ViewGroup) view).removeAllViews();
            ((ViewGroup) view).addView(holder.view);
        }
        container = view;
        card.adView = holder != null ? holder.view : view;
        // Binding errors are swallowed so a bad ad does not break the cover; the card may then
        // stay partly bound.
        try {
            card.bindViews(card.adView);
            card.updateAdView();
        } catch (Exception e) {
        }
    }

    @Override
    public final void onShown() {
        if (card != null) {
            // Records the config id for the shown type in a static field shared by all cards.
            AdCard.cardTag = NativeAdManager2.getConfigId(taskType);
            if (card.screenSaverAd != null) {
                // When a screen-saver ad is present, the static flag turns ads off and the ad's
                // view type counter goes up by one.
                AdCard.adsEnabled = false;
                card.screenSaverAd.viewType = card.screenSaverAd.viewType + 1;
            }
        }
    }

    @Override
    public final String getConfigId() {
        return NativeAdManager2.getConfigId(taskType);
    }

    @Override
    public final void destroy() {
        if (card != null) {
            if (card.screenSaverAd != null) {
                // Releases the SDK ad and unregisters its view before the view references are
                // cleared.
                card.screenSaverAd.destroy2();
            }
            if (card.ad != null) {
                card.ad.unregisterView();
            }
            // Only a view this cover created is removed; the bound container and a view with no
            // parent stay as they are.
            if (card.adView != null && card.adView != container
                    && card.adView.getParent() != null) {
                ((ViewGroup) card.adView.getParent()).removeView(card.adView);
            }
            card.adView = null;
            card.contentViewHolder = null;
            card.adViewHolder = null;
        }
    }

    @Override
    public final boolean isExpired() {
        // An expiring cached ad makes the cover expire with it; without one, the base rule
        // applies.
        if (cachedAd != null) {
            return cachedAd.isExpired();
        }
        return super.isExpired();
    }
}
