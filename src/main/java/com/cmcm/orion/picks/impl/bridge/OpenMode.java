/*
 * Each constant pairs a scheme test (accepts) with an action (open). Because ClickRouter asks the
 * constants in declaration order, a link that passes two tests goes to the earlier one; for
 * example, a link that both OPEN_APP_MARKET and OPEN_IN_APP_BROWSER accept opens in the market.
 */
package com.cmcm.orion.picks.impl.bridge;

import android.content.Context;
import android.net.Uri;

import com.cmcm.orion.picks.webview.PicksBrowser;
import com.cmcm.orion.utils.ConfigUtils;

/**
 * The ways ClickRouter may open a link of an ad.
 */
public enum OpenMode {
    /** about: pages open nothing. */
    IGNORE_ABOUT_SCHEME,
    /** Play links open the store. */
    OPEN_APP_MARKET,
    /** Links of other apps (tel:, sms:, app schemes) open in the app that takes them. */
    OPEN_NATIVE_BROWSER,
    /** Web links open in PicksBrowser. */
    OPEN_IN_APP_BROWSER,
    /** oriondeeplink: links are opened by the caller (onUriClicked). */
    ORION_DEEP_LINK;

    final boolean accepts(Uri uri) {
        String scheme = uri.getScheme();
        switch (this) {
            case IGNORE_ABOUT_SCHEME:
                return "about".equals(scheme);
            case OPEN_APP_MARKET:
                return ConfigUtils.isGooglePlayUrl(uri.toString());
            case OPEN_IN_APP_BROWSER:
                return "http".equals(scheme) || "https".equals(scheme);
            case ORION_DEEP_LINK:
                return "oriondeeplink".equals(scheme);
            default:
                // OPEN_NATIVE_BROWSER is the default branch. It takes any non-null scheme that
                // does not start with "http" and is neither oriondeeplink nor about, such as tel:
                // or sms:. A link with no scheme is refused by this branch.
                return scheme != null && !scheme.startsWith("http") && !"oriondeeplink".equals(scheme)
                        && !"about".equals(scheme);
        }
    }

    final void open(Context context, String url) {
        // IGNORE_ABOUT_SCHEME and ORION_DEEP_LINK match no branch and do nothing here;
        // MraidHost.openLink passes deep links to the HtmlBridge afterwards.
        if (this == OPEN_APP_MARKET) {
            ConfigUtils.openGooglePlay(url, context, null);
        } else if (this == OPEN_NATIVE_BROWSER) {
            ConfigUtils.openUrl(context, url);
        } else if (this == OPEN_IN_APP_BROWSER) {
            PicksBrowser.start(context, url, null);
        }
    }
}
