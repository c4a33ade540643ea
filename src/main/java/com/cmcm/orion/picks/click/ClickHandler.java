/*
 * Opens an ad's click target and reports the click. openAd picks a route by the ad's mt type: 8
 * resolves the package URL to a store page, 256 opens that URL, 512 opens a deep link when the
 * package is installed and otherwise resolves like 8, and any other type loads the URL in
 * PicksBrowser. Store resolution first checks the URL itself, then the fallbackUrls cache, and
 * only then shows a loading screen and loads the URL through a WebLoader whose result
 * MarketUrlListener handles. Failures are sent as click_failed reports carrying elapsed time,
 * reason and the encoded URL.
 */
package com.cmcm.orion.picks.click;

import android.app.KeyguardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.cmcm.orion.picks.PicksLoadingActivity;
import com.cmcm.orion.picks.api.AdReportSender;
import com.cmcm.orion.picks.core.CommonAdClickHelper;
import com.cmcm.orion.picks.util.AdItem;
import com.cmcm.orion.picks.impl.PicksCallback;
import com.cmcm.orion.picks.webview.PicksBrowser;
import com.cmcm.orion.utils.ConfigUtils;
import com.cmcm.orion.utils.internal.WebLoader;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public final class ClickHandler {
    /**
     * Maps a clicked URL to the store URL it resolved to, so repeat clicks on that URL open the
     * store without loading it again; only MarketUrlListener fills it.
     */
    static HashMap<String, String> fallbackUrls = new HashMap<>();

    /**
     * Click with no extras and no callback.
     */
    public static void clickAd(Context context, String placementId, AdItem adItem, String extra) {
        clickAdWithCallback(context, placementId, adItem, extra, null, null);
    }

    /**
     * Order: open the target, send the click report, then call the callback's onRecycled, which
     * NativeAd2 turns into onAdClick.
     */
    public static void clickAdWithCallback(Context context, String placementId, AdItem adItem, String extra, Map<String, String> map, PicksCallback picksCallback) {
        openAd(context, placementId, adItem);
        AdReportSender.report("click", adItem, placementId, extra, map);
        if (picksCallback != null) {
            picksCallback.onRecycled();
        }
    }

    /**
     * A null context opens nothing; adItem must be non-null, since its type is read first.
     */
    public static void openAd(Context context, String placementId, AdItem adItem) {
        if (context != null) {
            CommonAdClickHelper commonAdClickHelper = new CommonAdClickHelper(context);
            if (adItem.getMtType() == 8) {
                openWithFallback(commonAdClickHelper, adItem.getPkgUrl(), adItem, placementId);
            } else if (adItem.getMtType() == 256) {
                ConfigUtils.openUrl(commonAdClickHelper, adItem.getPkgUrl());
            } else if (adItem.getMtType() == 512) {
                if (ConfigUtils.isAppInstalled(commonAdClickHelper, adItem.getPkg())) {
                    ConfigUtils.openDeepLink(commonAdClickHelper, adItem.getPkg(), adItem.getDeepLink());
                } else {
                    openWithFallback(commonAdClickHelper, adItem.getPkgUrl(), adItem, placementId);
                }
            } else {
                // Registers the close listener so that closing the browser page reaches
                // onLandingPageClosed.
                PicksBrowser.setSharedCallback(new ClickPageCloseListener());
                String title = adItem.getTitle();
                // An empty title falls back to the description as the browser title.
                if (TextUtils.isEmpty(title)) {
                    title = adItem.getDesc();
                }
                PicksBrowser.start(commonAdClickHelper, adItem.getPkgUrl(), title);
            }
        }
    }

    /**
     * If there is no keyguard or it is not restricting input, stops the loading screen and returns
     * PicksLoadingActivity.shown; on a locked screen it returns false and leaves the loading
     * screen alone.
     */
    public static boolean launchAndCheckUnlocked(Context context) {
        boolean shown = false;
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager == null || !keyguardManager.inKeyguardRestrictedInputMode()) {
            PicksLoadingActivity.stopLoading(context);
            shown = PicksLoadingActivity.shown;
        }
        return shown;
    }

    private static void openWithFallback(Context context, String url, AdItem adItem, String placementId) {
        if (!TextUtils.isEmpty(url)) {
            if (ConfigUtils.isGooglePlayUrl(url)) {
                if (isDetailsUrlFor(url, adItem)) {
                    ConfigUtils.openGooglePlay(url, context, adItem);
                    AdReportSender.report("url_redirected", adItem, placementId, "", null);
                } else {
                    reportClickFailure(10, url, 0, adItem, placementId);
                    StringBuilder sb = new StringBuilder("market://details?id=");
                    sb.append(adItem.getPkg());
                    ConfigUtils.openGooglePlay(sb.toString(), context, adItem);
                }
            } else if (ConfigUtils.isGooglePlayUrl(fallbackUrls.get(url))) {
                ConfigUtils.openGooglePlay(fallbackUrls.get(url), context, adItem);
                AdReportSender.report("url_redirected", adItem, placementId, "", null);
            } else {
                KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                // The loading screen is shown only when input is not locked, the same check
                // launchAndCheckUnlocked uses to stop it.
                if (keyguardManager == null || !keyguardManager.inKeyguardRestrictedInputMode()) {
                    PicksLoadingActivity.startLoading(context);
                }
                // Start time lets MarketUrlListener report how long resolution took.
                long currentTimeMillis = System.currentTimeMillis();
                WebLoader webLoader = new WebLoader(url, new MarketUrlListener(context, currentTimeMillis, adItem, placementId, url));
                webLoader.load();
            }
        }
    }

    /**
     * Sends click_failed with rt as elapsed milliseconds, re as the reason and, for a non-empty
     * URL, ru as the URL's UTF-8 bytes in Base64, URL-encoded; if encoding throws, ru is left out
     * and the report still goes.
     */
    static void reportClickFailure(int reason, String url, long elapsed, AdItem adItem, String placementId) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("rt", String.valueOf(elapsed));
        hashMap.put("re", String.valueOf(reason));
        try {
            if (!TextUtils.isEmpty(url)) {
                hashMap.put("ru", URLEncoder.encode(Base64.encodeToString(url.getBytes("UTF-8"), 2), "UTF-8"));
            }
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder("onGetGooglePlayUrl: e = ");
            sb.append(e.getMessage());
        }
        AdReportSender.report("click_failed", adItem, placementId, "", hashMap);
    }

    /**
     * True only when the URL is non-empty, the ad is present, and the URL contains details?id=
     * followed by the ad's package.
     */
    static boolean isDetailsUrlFor(String url, AdItem adItem) {
        if (!TextUtils.isEmpty(url) && adItem != null) {
            StringBuilder sb = new StringBuilder("details?id=");
            sb.append(adItem.getPkg());
            if (url.contains(sb.toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hook run when the browser page closes; its body is empty.
     */
    public static void onLandingPageClosed() {
    }
}
