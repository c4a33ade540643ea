/*
 * Loads the creative for a brand screen ad, choosing the path from the ad's app show type. Image
 * ads (4009, 4010) are checked and then downloaded in the background by MaterialLoadTask. VAST ads
 * (50012, 50013) decode their XML and look up a cached model, and loadVastParse runs the parser in
 * the background. loadVastMedia then fetches a post-roll image if one exists and downloads the
 * video by key. Results reach the PicksCallback on the main thread through notifySuccess or
 * notifyFailure. The static timestamps and the pending flag are shared by every load in the
 * process.
 */
package com.cmcm.orion.picks.impl;

import android.content.Context;
import android.text.TextUtils;

import com.cmcm.orion.adsdk.AdStatus;
import com.cmcm.orion.adsdk.Const;
import com.cmcm.orion.adsdk.InternalAdError;
import com.cmcm.orion.picks.api.BrandScreenAd;
import com.cmcm.orion.picks.impl.cache.DiskCache;
import com.cmcm.orion.picks.impl.cache2.DownloadCache;
import com.cmcm.orion.picks.api.AdReportSender;
import com.cmcm.orion.picks.util.AdItem;
import com.cmcm.orion.utils.AsyncRunner;
import com.cmcm.orion.utils.MainThreadExecutor;
import com.cmcm.orion.utils.NetworkUtils;

import java.util.HashMap;
import java.util.List;

public final class AdMaterialLoader {
    /**
     * Subtracted from the current time to give the elapsed milliseconds in bit-save events; it is
     * one static value shared by all loads.
     */
    static long bitSaveStartTime;
    /**
     * Set by markBitSavePending. It is cleared by whichever of notifySuccess or notifyFailure runs
     * first, so each mark yields at most one bit-save event.
     */
    static boolean bitSavePending;

    /**
     * Recorded when VAST parsing begins; this class writes it but never reads it.
     */
    static long parseStartTime;
    static long downloadStartTime;

    static {
        bitSaveStartTime = 0;
    }

    /**
     * Records the start time and reports DOWNLOAD_START with the url. It then downloads, blocked
     * or not according to shouldBlockDownload, and hands every input to VideoDownloadCallback.
     */
    static void startMediaDownload(Context context, BrandScreenAd eventListener, String url, VastModel vastModel, PicksCallback callback, HashMap extras) {
        downloadStartTime = System.currentTimeMillis();
        eventListener.reportEvent(Const.Event.DOWNLOAD_START, 0, null, 0, url);
        DownloadCache.load(context, url, shouldBlockDownload(context, eventListener), new VideoDownloadCallback(vastModel, eventListener, url, extras, context, callback));
    }

    static void loadVastMedia(BrandScreenAd eventListener, Context context, VastModel vastModel, PicksCallback callback, HashMap extras) {
        // The video url's key travels with both paths below, so the video download can follow the
        // cover image.
        String mediaKey = AdEventReporter.toKey(vastModel.getVideoUrl(context));
        List<VastModel.Slot> slots = vastModel.getSlots();
        if (slots != null && !slots.isEmpty()) {
            // look for a post-roll slot and remember its first url
            String postRollUrl = null;
            // Only the first post-roll slot is used, and only its first url, which is also stored
            // on the model.
            for (int i = 0; i < slots.size(); i++) {
                VastModel.Slot slot = slots.get(i);
                if ("post-roll".equals(slot.getType())) {
                    postRollUrl = (String) slot.getUrls().get(0);
                    vastModel.setPostRollUrl(postRollUrl);
                    break;
                }
            }
            // A url that fails isImageFile skips the cover image and goes straight to the video
            // download.
            if (!AdMediaUtils.isImageFile(postRollUrl)) {
                loadAdByKey(eventListener, context, vastModel, mediaKey, callback, extras);
                return;
            }
            try {
                // The image download runs through ModelLoadTask on a background thread, which
                // carries the media key for the later video step.
                AsyncRunner.execute(new ModelLoadTask(eventListener, context, vastModel, postRollUrl, mediaKey, callback, extras));
                return;
            } catch (Throwable e) {
                e.printStackTrace();
                notifySuccess(eventListener, callback, extras, vastModel);
                return;
            }
        }
        // With no slots there is no post-roll to fetch, so the video is loaded directly.
        loadAdByKey(eventListener, context, vastModel, mediaKey, callback, extras);
    }

    static void downloadPostRoll(BrandScreenAd eventListener, Context context, VastModel vastModel, String url, String mediaKey, PicksCallback callback, HashMap extras) {
        // The url is trimmed, the download is never blocked, and CoverBitmapCallback receives the
        // media key together with the rest.
        DownloadCache.load(context, url.trim(), false, new CoverBitmapCallback(extras, mediaKey, context, eventListener, callback, vastModel));
    }

    static void removeCachedModel(VastModel vastModel, AdItem adRequest) {
        if (vastModel != null && adRequest != null) {
            // The cache key is the VAST tag followed by the placement id.
            String key = vastModel.getVastTag() + adRequest.getPosid();
            new StringBuilder("vast:remove model,the key = ").append(AdEventReporter.normalize(key));
            DiskCache.remove(key);
        }
    }

    static void notifyLoadSuccess(BrandScreenAd eventListener, PicksCallback callback, HashMap map, VastModel vastModel) {
        notifySuccess(eventListener, callback, map, vastModel);
    }

    /**
     * Always returns true; it arms the flag so that the next notify call reports a bit-save event.
     */
    static boolean markBitSavePending() {
        bitSavePending = true;
        return true;
    }

    public static void loadMaterial(Context context, BrandScreenAd eventListener, AdItem adRequest, PicksCallback callback) {
        StringBuilder s = new StringBuilder("brand:loadMaterialInternal: ad pkg = ").append(adRequest.getPkg());

        final HashMap extras = new HashMap();
        final String loadUrl;
        String key;
        int appShowType = adRequest.getAppShowType();
        String placementId = adRequest.getPosid();
        switch (appShowType) {
            case 4009:
            case 4010:
                eventListener.reportEvent(Const.Event.FEED_IMAGE_LOAD);

                loadUrl = adRequest.getImageUrl();
                // The image url must pass isImageFile. Otherwise the ad is reported as abandoned,
                // removed from PicksManager and failed with MEDIA_TYPE_ERROR.
                if (!AdMediaUtils.isImageFile(loadUrl)) {
                    // target image not ready, abandon the new ad show
                    if (adRequest != null) {
                        AdReportSender.reportStatus(adRequest.getPosid(), adRequest, AdStatus.ABANDON);
                        PicksManager.getInstance(context, adRequest.getPosid()).removeAd(adRequest);
                    }
                    eventListener.reportEvent(Const.Event.FEED_IMAGE_LOADFAIL, 0, InternalAdError.MEDIA_TYPE_ERROR);
                    notifyFailure(eventListener, callback, InternalAdError.MEDIA_TYPE_ERROR);
                    return;
                }

                try {
                    // extras is still empty here; MaterialLoadTask passes it on to its download
                    // callback.
                    AsyncRunner.execute(new MaterialLoadTask(context, loadUrl, extras, eventListener, callback));
                } catch (Throwable e) {
                    e.printStackTrace();
                    notifyFailure(eventListener, callback, InternalAdError.EXCEPTION_ERROR.withException(e));
                    eventListener.reportEvent(Const.Event.FEED_IMAGE_LOADFAIL, 0, InternalAdError.EXCEPTION_ERROR.withException(e));
                }

                break;

            case 50012:
            case 50013:
                try {
                    // The html field carries the VAST XML encoded in base64.
                    String vastXml = AdMediaUtils.decodeBase64(adRequest.getHtml());
                    if (TextUtils.isEmpty(vastXml)) {
                        // no VAST data, abandon the new ad show
                        if (adRequest != null) {
                            AdReportSender.reportStatus(adRequest.getPosid(), adRequest, AdStatus.ABANDON);
                            PicksManager.getInstance(context, adRequest.getPosid()).removeAd(adRequest);
                        }
                        notifyFailure(eventListener, callback, InternalAdError.XML_NO_AD_DATA_ERROR);
                        return;
                    }
                    // The key is the XML followed by the placement id; for example, XML "<VAST/>"
                    // and posid "123" give "<VAST/>123". The callback also receives the raw XML.
                    key = new StringBuilder().append(vastXml).append(adRequest.getPosid()).toString();
                    DiskCache.load(key, new DiskModelCallback(adRequest, eventListener, context, extras, callback, key, vastXml));
                } catch (Throwable e) {
                    eventListener.reportEvent(Const.Event.DATA_ERROR, 0, InternalAdError.EXCEPTION_ERROR.withException(e), 0, null);
                    notifyFailure(eventListener, callback, InternalAdError.EXCEPTION_ERROR.withMessage(e.getMessage()));
                }
                break;

            default:
                // The message built here is discarded, and an unknown show type is abandoned the
                // same way as a bad image.
                new StringBuilder("brand:loadMaterialInternal: invalid app show type = ").append(adRequest.getAppShowType());

                if (adRequest != null) {
                    AdReportSender.reportStatus(adRequest.getPosid(), adRequest, AdStatus.ABANDON);
                    PicksManager.getInstance(context, adRequest.getPosid()).removeAd(adRequest);
                }

                notifyFailure(eventListener, callback, InternalAdError.UNKNOWN_ERROR.withMessage("invalid app show type [" + adRequest.getAppShowType() + "]"));
                break;
        }
    }

    static boolean shouldBlockDownload(Context context, BrandScreenAd eventListener) {
        // Returns true only when the listener is ready and Wi-Fi is not connected. For example,
        // ready with only cellular data gives true.
        return eventListener.ready && !NetworkUtils.isWifiConnected(context);
    }

    public static void loadVastParse(final BrandScreenAd adListener, final Context context, final AdItem adRequest, final String key, final PicksCallback callback) {
        // Parse start is reported twice, to the listener and through AdReportSender. The parser
        // then runs in VastStartTask on a background thread, with the key and a VastParseCallback.
        adListener.reportEvent(Const.Event.PARSE_START);

        parseStartTime = System.currentTimeMillis();
        VastParser vastParser = new VastParser();
        vastParser.adRequest = adRequest;
        VastParseCallback parserCallback = new VastParseCallback(adListener, adRequest, key, context, callback);
        StringBuilder s = new StringBuilder("vast:to report xml parse start,pkg:").append(vastParser.adRequest.getPkg());
        AdReportSender.reportEvent("vast_parse_start", vastParser.adRequest, vastParser.adRequest.getPosid(), null);
        AsyncRunner.execute(new VastStartTask(vastParser, key, parserCallback));
    }

    static void loadAdByKey(BrandScreenAd adListener, Context context, VastModel vastModel, String key, PicksCallback callback, HashMap<String, String> map) {
        // Wrapping the callback routes both outcomes through VideoBackgroundCallback together with
        // the map and the model.
        PicksCallback callback2 = new VideoBackgroundCallback(map, adListener, callback, vastModel);

        // A null context or a key that fails isValid fails at once through the wrapper's
        // onAllFailed.
        if (context == null || !AdEventReporter.isValid(key)) {
            InternalAdError.UNKNOWN_ERROR.withMessage("invalid param");
            callback2.onAllFailed();
            return;
        }

        // The download uses the normalized key, but ImageCacheLoader receives the original key;
        // downloading is allowed to block.
        DownloadCache.load(context, AdEventReporter.normalize(key), true, new ImageCacheLoader(callback2, key, context));
    }

    static void notifyFailure(BrandScreenAd adListener, PicksCallback callback, InternalAdError error) {
        // The callback is posted to the main thread, so it runs after this method returns, while
        // the bit-save report below runs on the calling thread.
        MainThreadExecutor.post(new LoadFailureNotifier(callback, error));
        if (bitSavePending) {
            // The elapsed time is now minus bitSaveStartTime; a start of 1000 and a now of 1250
            // report 250 ms.
            adListener.reportEvent(Const.Event.FEED_BIT_SAVE_FAIL, System.currentTimeMillis() - bitSaveStartTime, error);
            bitSavePending = false;
        }
    }

    static void notifySuccess(BrandScreenAd adListener, PicksCallback callback, HashMap<String, String> map, VastModel vastModel) {
        // Success is delivered the same way as failure: it is posted to the main thread before the
        // pending bit-save event is reported.
        MainThreadExecutor.post(new LoadSuccessNotifier(callback, map, vastModel));

        if (bitSavePending) {
            adListener.reportEvent(Const.Event.FEED_BIT_SAVE_SUCCESS, System.currentTimeMillis() - bitSaveStartTime, null);
            bitSavePending = false;
        }
    }
}
