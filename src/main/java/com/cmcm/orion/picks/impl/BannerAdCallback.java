/*
 * Connects the ad view's rendering events back to the BannerAdLoader that owns it. When the view
 * attaches, it wires click handling onto MRAID containers, stops the loader's timer, and passes
 * the view to the loader's listener or reports failure. Clicks are forwarded to the listener along
 * with install and click-URL tracking. Deep-link URIs are turned into a package ad item and
 * opened. The loader's started flag is shared with the loader's notify tasks, and whichever clears
 * it first is the only one to notify the listener.
 */
package com.cmcm.orion.picks.impl;

import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import com.cmcm.orion.picks.click.ClickHandler;
import com.cmcm.orion.picks.impl.bridge.BridgeView;
import com.cmcm.orion.picks.impl.mraid.MraidHost.MraidContainer;
import com.cmcm.orion.picks.api.AdReportSender;
import com.cmcm.orion.picks.util.AdItem;
import com.cmcm.orion.utils.internal.AdInstallTracker;

/**
 * A callback that creating banner ad and opening using specified URL scheme.
 */
public final class BannerAdCallback implements PicksCallback {
    private BannerAdLoader controller;
    /**
     * Package-visible so ClickHandlerListener can read the package URL from it.
     */
    AdItem adItem;

    /**
     * Construct an instance having the specified controller as owner.
     * @param controller The held controller.
     */
    public BannerAdCallback(BannerAdLoader controller, AdItem adItem) {
        this.controller = controller;
        this.adItem = adItem;
    }

    @Override
    public final void onViewAttached(View view) {
        if (view != null) {
            // Only direct children of a FrameLayout that is not a BridgeView are scanned, so
            // deeper descendants are never wired.
            if (!(view instanceof BridgeView) && view instanceof FrameLayout) {
                FrameLayout child = (FrameLayout) view;
                for (int i = 0; i < child.getChildCount(); i++) {
                    View target = child.getChildAt(i);
                    if (target != null && target instanceof MraidContainer) {
                        MraidContainer container = (MraidContainer) target;

                        // Only ads whose extension equals "2", ignoring case, get the custom click
                        // listener; other containers keep whatever handling they already have.
                        if (adItem != null && "2".equalsIgnoreCase(adItem.getExtension())) {
                            container.setOnClickListener(new ClickHandlerListener(this, container));
                        }
                    }
                }
            }

            BannerAdLoader loader = this.controller;
            int appShowType = adItem.getAppShowType();
            // The timer is cancelled before started is checked, so the load timeout
            // (LoadTimeoutTask, code 135) cannot fire once a view has arrived.
            loader.cancelTimer();
            // Clearing started makes this a one-shot: a second attach, or a later failure task,
            // finds it false and notifies nothing.
            if (loader.started) {
                loader.started = false;
                if (loader.listener != null) {
                    // applyLayoutParams decides from the show type; false means the view could not
                    // be laid out, and that is reported as 126.
                    if (loader.applyLayoutParams(appShowType, view)) {
                        loader.listener.onLoaded(view);
                    } else {
                        loader.notifyFailure(126);
                    }
                }
            }
        }
    }

    @Override
    public final void onCount(int errCode) {
        controller.notifyFailure(errCode);
    }

    @Override
    public final void onLoad() {
        // Click tracking runs only when a listener is set; without one, the click is not reported
        // at all.
        if (controller.listener != null) {
            controller.listener.onClicked();

            if (adItem != null) {
                AdInstallTracker.getInstance().onAdClicked(adItem, 0, false);
                AdReportSender.reportClickUrl(adItem.getClickTrackingUrl());
            }
        }
    }

    @Override
    public final void onUriClicked(Uri uri) {
        // Builds a fresh item from the query parameters: for example, "?pkg=a&pkg_url=b&link=c"
        // gives an item for package a with package URL b and landing URL c. Any exception while
        // building or opening it is reported as 127.
        if (uri != null) {
            try {
                String pkg = uri.getQueryParameter("pkg");
                String pkgUrl = uri.getQueryParameter("pkg_url");
                String link = uri.getQueryParameter("link");
                AdItem item = AdItem.forPackage(pkg);
                item.setFlag(512);
                item.setPkgUrl(pkgUrl);
                item.setLandingUrl(link);

                ClickHandler.openAd(controller.mContext, item.getPosid(), item);
            } catch (Exception exp) {
                controller.notifyFailure(127);
            }
        }
    }
}
