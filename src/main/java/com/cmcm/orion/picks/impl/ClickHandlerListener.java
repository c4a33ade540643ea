/*
 * Click listener that BannerAdCallback installs on MRAID containers of extension "2" ads. On a
 * click it reads the ad's package URL and notifies the container callback's onPlayCompleted. It
 * then opens the URL through a ClickRouter built with the listed modes. If the scheme is
 * oriondeeplink, it also passes the parsed URI to the container callback's onUriClicked. It does
 * nothing when the ad item is null or the URL is empty.
 */
package com.cmcm.orion.picks.impl;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.cmcm.orion.picks.impl.bridge.ClickRouter;
import com.cmcm.orion.picks.impl.bridge.OpenMode;
import com.cmcm.orion.picks.impl.mraid.MraidHost.MraidContainer;

final class ClickHandlerListener implements View.OnClickListener {

    private BannerAdCallback owner;
    private MraidContainer adView;

    ClickHandlerListener(BannerAdCallback owner, MraidContainer adView) {
        this.owner = owner;
        this.adView = adView;
    }

    @Override
    public final void onClick(View view) {
        if (owner.adItem != null) {
            String link = owner.adItem.getPkgUrl();

            if (!TextUtils.isEmpty(link)) {
                if (adView.callback != null) {
                    adView.callback.onPlayCompleted();
                }

                // A new router is built on every click, with the open modes given in this order.
                new ClickRouter().withModes(
                    OpenMode.IGNORE_ABOUT_SCHEME,
                    OpenMode.OPEN_APP_MARKET,
                    OpenMode.OPEN_NATIVE_BROWSER,
                    OpenMode.OPEN_IN_APP_BROWSER,
                    OpenMode.ORION_DEEP_LINK
                ).build().open(adView.mContext, link);

                // Parse errors and exceptions from onUriClicked are swallowed, so the click
                // finishes after the router has opened the link.
                try {
                    if (!TextUtils.isEmpty(link)) {
                        Uri uri = Uri.parse(link);

                        if ("oriondeeplink".equals(uri.getScheme())) {
                            adView.callback.onUriClicked(uri);
                        }
                    }
                } catch (Exception exp) {
                }
            }
        }
    }
}
