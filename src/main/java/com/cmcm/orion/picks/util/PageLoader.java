/*
 * Loads one page of ads for a slot on a background thread. It picks between a per-page memory
 * cache, the AdCache store and an HTTP request, based on loadType, pageIndex, cache age and
 * preload. doInBackground drives the flow: loadFromCache or fetchPage fill the shared result
 * field, saveToDb republishes it through PageMemoryCache, and filterAds turns it into a status
 * code. deliverFirstAd then either finishes or, for a page still from cache, deletes a chosen ad
 * and fetches again. The finished and needCacheLoad flags stop later steps from reloading or
 * refiltering a settled page. Errors go to the onLoadError hook as numeric codes; success leaves
 * the page in result and stores its offset for the next page.
 */
package com.cmcm.orion.picks.util;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import com.cmcm.orion.adsdk.AdSdkManager;
import com.cmcm.orion.adsdk.Const;
import com.cmcm.orion.picks.internal.PageMemoryCache;
import com.cmcm.orion.utils.AsyncRunner;
import com.cmcm.orion.utils.ConfigUtils;
import com.cmcm.orion.utils.NetworkUtils2;
import com.cmcm.orion.utils.internal.AdInstallTracker;
import com.cmcm.orion.utils.internal.ListReportRunnable;

import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The task's result is the final page held in result, which is null when nothing could be loaded
 * or parsed.
 */
public class PageLoader extends AsyncTask<Object, Integer, Object> {
    private String slotId;
    /**
     * Page 0 is the only page that restarts the offset at 0, stamps the cache time and can be
     * served from cache alone under loadType 1.
     */
    private int pageIndex;
    private int pageSize;
    /**
     * Page being built: loadFromCache, fetchPage and saveToDb all overwrite it, and both filters
     * remove ads from its adItems list in place.
     */
    private PickPage result = null;
    /**
     * When true, deliverFirstAd never refetches, and a type 1 load goes straight to the network
     * without trying the cache.
     */
    private final boolean preload;
    /**
     * 1 reads the cache and goes to the network when the cache is expired or the page is not 0; 2
     * always requests and never writes AdCache or the cache time; 3 never reaches the network
     * step.
     */
    private int loadType = 1;
    public long loadStartTime;
    public boolean netRequested;
    /**
     * Millis of the last fully stored page 0; 0 means cleared or not yet read, and isCacheExpired
     * then loads it from prefs.
     */
    private long cacheTime;
    /**
     * A positive value overrides the per-slot timeout from PrefUtils; the default -1 means use
     * that timeout.
     */
    public long cacheTimeout = -1L;
    /**
     * Part of every cache key and of the cache-time pref key; fetchPage replaces it with the
     * server's version, so keys built after a fetch can differ from those built before it.
     */
    public String requestVersion = "0";
    /**
     * Stays true while the page came from cache; cleared once the network was tried, which turns
     * on filterAds' network-side filtering and stops deliverFirstAd from refetching.
     */
    private boolean needCacheLoad = true;
    /**
     * Bit flags checked by both filters: 1 allows ad type 5, 2 type 1, 4 type 3 and 8 every other
     * type, so 15 allows all of them.
     */
    public int supportMask = 15;
    public boolean fromNet = false;
    public int vextSupport = 0;
    /**
     * With the int default 0, iab_type is sent; only a negative value leaves it out of the URL.
     */
    public int iabType;
    public int extraFlag = 0;
    private Map<String, String> extraParams;
    /**
     * Set once a page is delivered; it blocks the network step and the final filter in
     * doInBackground.
     */
    private boolean finished = false;

    /**
     * type becomes loadType; extraParams may be null and is added to the URL only when it has
     * entries.
     */
    public PageLoader(int pageIndex, int pageSize, String slotId, boolean preload, int type, Map<String, String> extraParams) {
        this.slotId = slotId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.preload = preload;
        this.loadType = type;
        this.extraParams = extraParams;
    }

    /**
     * True only when every bit of format is set in supportMask, for example mask 13 with format 4
     * gives 13 & 4 = 4, so true, but with format 2 gives 0, so false.
     */
    private boolean supportsFormat(int format) {
        return (this.supportMask & format) == format;
    }

    /**
     * Builds the request from slot, page, size and version, plus vext, iab_type and extra params
     * when set; returns null when UrlBuilder cannot form a URI, which callers map to code 107.
     */
    private URI buildRequestUri() {
        this.urlBuilder = new UrlBuilder();
        this.urlBuilder.setSlotId(this.slotId).setPageIndex(this.pageIndex).setPageSize(this.pageSize);
        if (this.pageIndex == 0) {
            this.urlBuilder.setOffset(0);
        } else {
            // Pages after 0 resume at the offset saveOffset stored for this slot as a decimal
            // string, defaulting to 0 when nothing was stored.
            this.urlBuilder.setOffset(Integer.parseInt(PrefUtils.getString(slotId + "_" + "pageloader_offset", "0")));
        }
        this.urlBuilder.setVersion(this.requestVersion);
        if (this.vextSupport != 0) {
            this.urlBuilder.setVext(this.vextSupport);
            new StringBuilder("support vext =").append(this.vextSupport);
        }
        if (this.iabType >= 0) {
            this.urlBuilder.addParam("iab_type", this.iabType);
        }
        if (this.extraParams != null && !this.extraParams.isEmpty()) {
            this.urlBuilder.addParams(this.extraParams);
        }
        URI uri = this.urlBuilder.toURI();
        if (uri != null) {
            new StringBuilder("request url:").append(uri.toString());
        }
        return uri;
    }

    /**
     * Runs on the UI thread before doInBackground; resetting netRequested lets callers tell
     * whether this run reached the network, and loadStartTime marks when the run began.
     */
    @Override
    protected void onPreExecute() {
        this.netRequested = false;
        this.loadStartTime = System.currentTimeMillis();
    }

    @Override
    protected void onPostExecute(Object o) {
    }

    /**
     * Trace for type 1: page 0 with a fresh cache stays on the cache; page 0 expired or page 1
     * first tries the cache, then the network. Type 2, or any load with preload set, skips the
     * cache and requests directly.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        int status = 0;
        boolean appendNet = false;
        // type 1 goes to the network when the cache expired or for later pages, type 2 always does
        if (1 == this.loadType) {
            if (isCacheExpired() || this.pageIndex != 0) {
                appendNet = true;
            } else {
                appendNet = false;
            }
        } else if (2 == this.loadType) {
            appendNet = true;
        }
        if (!appendNet) {
            // loadFromCache returns 112 when AdCache holds nothing for the key, and filterAds
            // below passes that code on to onLoadError.
            status = loadFromCache();
            if (status == 0) {
                // An emptied cache goes to the network only if filterCacheAds raised cacheSkip;
                // otherwise filterAds reports the empty page as 102, or 113 if the page is not
                // valid.
                if (filterCacheAndCheckEmpty() && this.cacheSkip) {
                    appendNet = true;
                }
            }
        } else if (2 == this.loadType || this.preload) {
            appendNet = true;
        } else {
            // deliver the cached page first, then refresh it from the network
            status = loadFromCache();
            if (status == 0 && !filterCacheAndCheckEmpty()) {
                // needCacheLoad is still true here, so filterAds only checks the cached page and
                // removes nothing.
                int resultValue2 = filterAds(status);
                // Keeps the delivered cached ads so mergeVastHtml can copy their VAST html onto a
                // page fetched later in this run.
                this.vastSource = new PickPage();
                this.vastSource.version = this.requestVersion;
                this.vastSource.setAdItems(this.result.adItems);
                String cacheKey = slotId + "_" + pageIndex + "_" + requestVersion;
                // Drops the per-page memory entry so a later load of this page reads AdCache again
                // instead of this copy.
                PageMemoryCache.getInstance().remove(cacheKey);
                if (resultValue2 != 0) {
                    onLoadError(resultValue2);
                } else {
                    this.fromNet = true;
                    this.finished = true;
                    deliverFirstAd();
                }
            }
            // With finished set by a successful delivery above, the network step below is skipped;
            // it runs only when the cache was empty or filterAds returned an error.
            appendNet = true;
            status = 0;
        }
        // Network step, never run for loadType 3 or once a page is settled.
        if (!this.finished && appendNet && 3 != this.loadType) {
            this.netRequested = true;
            IntHolder sendResult = new IntHolder();
            URI uri = buildRequestUri();
            if (uri == null) {
                IntHolder.setValue(sendResult, 107);
            } else if (sendResult.value == 0) {
                IntHolder.setValue(sendResult, fetchPage(uri));
                if (sendResult.value == 0 && this.result != null) {
                    PickPage page = this.result;
                    boolean cacheFlag;
                    // Type 2 pages skip the merge, the memory cache and AdCache, and leave the
                    // cache time alone.
                    if (2 != this.loadType) {
                        // vastSource is null unless a cached page was delivered above, in which
                        // case mergeVastHtml returns without changes.
                        mergeVastHtml(this.vastSource, page);
                        saveToDb(page);
                        String cacheKey = this.slotId;
                        if (page != null && ConfigUtils.hasValue(page.version)) {
                            cacheKey = this.slotId + "_" + page.version;
                        }
                        // insertAds returns how many ads it stored; anything short of the page
                        // size leaves the old cache time in place.
                        cacheFlag = AdCache.getInstance().insertAds(cacheKey, page.adItems) == page.adItems.size();
                    } else {
                        cacheFlag = true;
                    }
                    if (cacheFlag && 2 != this.loadType) {
                        // Clearing before stamping means only a fully stored page 0 restarts the
                        // expiry clock; a later page resets it to 0, so the next type 1 page-0
                        // load finds the cache expired.
                        clearCacheTime();
                        if (this.pageIndex == 0) {
                            saveCacheTime();
                        }
                    }
                }
            }
            // On failure, a first page still in AdCache is removed from memory now and deleted
            // from AdCache on a background runner, so the next page-0 load finds neither copy.
            if (sendResult.value != 0) {
                String cacheKey = this.slotId;
                if (ConfigUtils.hasValue(this.requestVersion)) {
                    cacheKey = this.slotId + "_" + this.requestVersion;
                }
                if (this.pageIndex == 0 && AdCache.getInstance().countAds(cacheKey) > 0) {
                    String cacheKey2 = slotId + "_" + pageIndex + "_" + requestVersion;
                    PageMemoryCache.getInstance().remove(cacheKey2);
                    AsyncRunner.execute(new CacheCleanTask(cacheKey));
                }
            }
            // The network status replaces the cache status; clearing needCacheLoad makes filterAds
            // apply its network-side filtering and stops deliverFirstAd from refetching.
            status = sendResult.value;
            this.needCacheLoad = false;
        }
        // Final filter and delivery for any page not settled above; a non-zero status reaches
        // onLoadError and no offset is stored.
        if (!this.finished) {
            status = filterAds(status);
            if (status != 0) {
                onLoadError(status);
            } else {
                deliverFirstAd();
            }
        }
        return this.result;
    }

    /**
     * Called only after filterAds returned 0, so result is non-null with at least one ad. With the
     * network already tried or preload set, it just finishes and stores the offset. Otherwise a
     * type 5 or type 3 candidate found by the scan is deleted from both caches and the page is
     * fetched again.
     */
    private void deliverFirstAd() {
        if (!this.needCacheLoad || this.preload) {
            this.finished = true;
            saveOffset(this.result);
            return;
        }
        // only a valid cpm or a toutiao ad is refreshed; a valid cpt or any other ad ends the search
        AdItem cpmItem = null;
        for (AdItem t : this.result.adItems) {
            // Type 1 and type 5 ads whose time window is not valid fall through without a break,
            // so the scan moves on to the next ad.
            if (1 == t.getAdType()) {
                if (ConfigUtils.isTimeValid(t.getExtension(), false, this.preload)) {
                    new StringBuilder("orion AppLoader first valid ad is cpt, title:").append(t.getTitle());
                    break;
                }
            } else if (5 == t.getAdType()) {
                if (ConfigUtils.isTimeValid(t.getExtension(), false, this.preload)) {
                    new StringBuilder("orion AppLoader first valid ad is cpm, title:").append(t.getTitle());
                    cpmItem = t;
                    break;
                }
            } else if (3 == t.getAdType()) {
                new StringBuilder("orion AppLoader first valid ad is toutiao, title:").append(t.getTitle());
                cpmItem = t;
                break;
            } else {
                new StringBuilder("orion AppLoader first valid ad is other, title:").append(t.getTitle());
                break;
            }
        }
        if (cpmItem != null) {
            // Clearing needCacheLoad makes the filterAds call below run its network-side filtering
            // on the refetched page.
            this.needCacheLoad = false;
            this.netRequested = true;
            IntHolder sendResult = new IntHolder();
            String cacheKey = this.slotId;
            String reqVer = cpmItem.getVersion();
            if (ConfigUtils.hasValue(reqVer)) {
                cacheKey = this.slotId + "_" + reqVer;
            }
            String cacheKeySingle = slotId + "_" + pageIndex + "_" + reqVer;
            // The candidate is removed from the memory page keyed by its own version and from
            // AdCache before the request, so later cache reads no longer return it even if the
            // refetch fails.
            PageMemoryCache.getInstance().remove(cacheKeySingle);
            new StringBuilder("db start to delete cpm, title:").append(cpmItem.getTitle());
            AdCache.getInstance().deleteAd(cacheKey, cpmItem);
            URI uri = buildRequestUri();
            if (uri == null) {
                IntHolder.setValue(sendResult, 107);
            } else if (sendResult.value == 0) {
                IntHolder.setValue(sendResult, fetchPage(uri));
                if (sendResult.value == 0 && this.result != null) {
                    PickPage page = this.result;
                    boolean cacheFlag;
                    if (2 != this.loadType) {
                        saveToDb(page);
                        cacheKey = this.slotId;
                        if (page != null && ConfigUtils.hasValue(page.version)) {
                            cacheKey = this.slotId + "_" + page.version;
                        }
                        // As in doInBackground, the cache clock restarts only when updateAds
                        // reports every ad of the page stored; this path does no VAST merge.
                        cacheFlag = AdCache.getInstance().updateAds(cacheKey, page.adItems) == page.adItems.size();
                    } else {
                        cacheFlag = true;
                    }
                    if (cacheFlag && 2 != this.loadType) {
                        clearCacheTime();
                        if (this.pageIndex == 0) {
                            saveCacheTime();
                        }
                    }
                }
            }
            // A failed refetch reports through onLoadError and returns with finished false and no
            // offset stored.
            int status = filterAds(sendResult.value);
            if (status != 0) {
                onLoadError(status);
                return;
            }
            this.finished = true;
            saveOffset(this.result);
            return;
        }
        this.finished = true;
        saveOffset(this.result);
    }

    /**
     * Non-zero input passes through unchanged; 0 becomes 116 when there is no page, 113 when the
     * page is not valid, 102 when it has no ads, 103 when filtering removed every ad, and
     * otherwise stays 0.
     */
    private int filterAds(int inputStatus) {
        int status = inputStatus;
        if (inputStatus == 0) {
            if (this.result == null) {
                status = 116;
            } else if (this.result.isValid()) {
                if (this.result.adItems == null || this.result.adItems.size() <= 0) {
                    status = 102;
                } else {
                    // Ads are removed only after the network was tried and before the page is
                    // settled, and the removal changes result.adItems in place.
                    if (!this.needCacheLoad) {
                        if (!this.finished) {
                            List<AdItem> adItems = this.result.adItems;
                            boolean preload = this.preload;
                            int supportMask = this.supportMask;
                            new StringBuilder("before filter net has ads number:").append(adItems.size());
                            Iterator<AdItem> itr = adItems.iterator();
                            while (itr.hasNext()) {
                                AdItem item = itr.next();
                                if (item == null) {
                                    itr.remove();
                                } else {
                                    // Type 1 needs mask bit 2 and a valid time window, type 5
                                    // needs bit 1 and a valid window, type 3 needs only bit 4, and
                                    // any other type needs bit 8 plus a valid window when it
                                    // carries an extension.
                                    if (1 == item.getAdType()) {
                                        if (!PickPage.hasFlag(supportMask, 2)) {
                                            new StringBuilder("orion AppLoader not support cpt,remove net ad, title:").append(item.getTitle()).append(",support:").append(supportMask);
                                            itr.remove();
                                            continue;
                                        } else if (!ConfigUtils.isTimeValid(item.getExtension(), false, preload)) {
                                            new StringBuilder("orion AppLoader remove net cpt invalid ad,st et is invalid, title:").append(item.getTitle());
                                            itr.remove();
                                            continue;
                                        }
                                    } else if (5 == item.getAdType()) {
                                        if (!PickPage.hasFlag(supportMask, 1)) {
                                            new StringBuilder("orion AppLoader not support cpm,remove net ad, title:").append(item.getTitle()).append(",support:").append(supportMask);
                                            itr.remove();
                                            continue;
                                        } else if (!ConfigUtils.isTimeValid(item.getExtension(), false, preload)) {
                                            new StringBuilder("orion AppLoader remove net cpm invalid ad,st et is invalid, title:").append(item.getTitle());
                                            itr.remove();
                                            continue;
                                        }
                                    } else if (3 == item.getAdType()) {
                                        if (!PickPage.hasFlag(supportMask, 4)) {
                                            new StringBuilder("orion AppLoader not support toutiao,remove net ad, title:").append(item.getTitle()).append(",support:").append(supportMask);
                                            itr.remove();
                                            continue;
                                        }
                                    } else if (!PickPage.hasFlag(supportMask, 8)) {
                                        new StringBuilder("orion AppLoader not support other,remove net ad, title:").append(item.getTitle()).append(",support:").append(supportMask);
                                        itr.remove();
                                        continue;
                                    } else {
                                        String extension = item.getExtension();
                                        if (!(ConfigUtils.isEmpty(extension) || ConfigUtils.isTimeValid(extension, false, preload))) {
                                            new StringBuilder("orion AppLoader remove net other invalid ad,st et is not null and invalid , invalid, title:").append(item.getTitle());
                                            itr.remove();
                                            continue;
                                        }
                                    }
                                    // Ads that pass are still dropped when their mtType is 8 and
                                    // the package is installed on the device, or when
                                    // isMtTypeSupported is false.
                                    if (item.getMtType() != 8 || !ConfigUtils.isInstalled(AdSdkManager.getContext(), item.getPkg())) {
                                        if (!item.isMtTypeSupported()) {
                                            itr.remove();
                                        }
                                    } else {
                                        itr.remove();
                                    }
                                }
                            }
                        }
                        new StringBuilder("after filter net has ads number:").append(this.result.adItems == null ? 0 : this.result.adItems.size());
                    }
                    if (this.result.adItems == null || this.result.adItems.size() <= 0) {
                        status = 103;
                    } else {
                        status = 0;
                    }
                }
            } else {
                status = 113;
            }
        }
        return status;
    }

    /**
     * Empty hook for subclasses; receives the non-zero code from filterAds, for example 112 for an
     * empty AdCache, 107 when no URI was built, or 104 and 105 for HTTP failures.
     */
    public void onLoadError(int error) {
    }

    /**
     * Makes a blocking GET, then parses the body into result. Returns 105 when NetworkUtils2
     * reports response code -1, 104 for any other non-200 code and 106 for an empty 200 body.
     * Otherwise it returns whatever value the holder given to PickPage.parse ends with.
     * onRequestFinished is called on every path.
     */
    private int fetchPage(URI uri) {
        String value;
        IntHolder result = new IntHolder();
        long httpStartTime = System.currentTimeMillis();
        NetworkUtils2.HttpResult httpResult = NetworkUtils2.httpGet(uri.toString());
        long httpEndTime = System.currentTimeMillis();
        if (result.value == 0) {
            value = "";
            if (httpResult.responseCode == 200) {
                value = httpResult.content;
            } else if (httpResult.responseCode == -1) {
                result.value = 105;
            } else {
                result.value = 104;
            }
            if (result.value == 0) {
                if (!TextUtils.isEmpty(value)) {
                    this.result = PickPage.parse(this.slotId, this.requestVersion, value, result);
                    if (!TextUtils.isEmpty(value)) {
                        // Any failure while reading ext, including a missing key, is caught below
                        // and leaves the parsed page and the status untouched.
                        try {
                            // "ext" carries encrypted third-party report entries
                            String reportTime = new JSONObject(value).getString("ext");
                            if (!TextUtils.isEmpty(reportTime)) {
                                // The value is decoded by ConfigUtils.decode, decrypted by
                                // ConfigUtils.decrypt and read as UTF-8 text that must hold a JSON
                                // array.
                                byte[] deContent = ConfigUtils.decrypt("7069636b733230313531313034".getBytes(), ConfigUtils.decode(reportTime));
                                reportTime = new String(deContent, "UTF-8");
                                if (!TextUtils.isEmpty(reportTime)) {
                                    JSONArray jsonArray = new JSONArray(reportTime);
                                    List<AdItem> reportItems = new ArrayList<>();
                                    // Entries that are not objects are skipped; missing fields
                                    // default to empty URLs, interval 0 and ratio 100.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                                        if (jsonObject != null) {
                                            AdItem itemTmp = new AdItem();
                                            itemTmp.setPkgUrl(jsonObject.optString("pkg_url", ""));
                                            itemTmp.setClickTrackingUrl(jsonObject.optString("click_tracking_url", ""));
                                            itemTmp.setThirdImpUrl(jsonObject.optString("third_imp_url", ""));
                                            itemTmp.setReportInterval(jsonObject.optLong("report_interval", 0));
                                            itemTmp.setReportRatio(jsonObject.optInt("report_ratio", 100));
                                            reportItems.add(itemTmp);
                                        }
                                    }
                                    AdInstallTracker tracker = AdInstallTracker.getInstance();
                                    if (!reportItems.isEmpty()) {
                                        // The entries go to AdInstallTracker on a background
                                        // runner, and only when at least one was read.
                                        AsyncRunner.execute(new ListReportRunnable(tracker, reportItems));
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                    // Adopting the server's version changes the keys that saveToDb, AdCache and
                    // cacheTimeKey build afterwards.
                    if (this.result != null && ConfigUtils.hasValue(this.result.version)) {
                        this.requestVersion = this.result.version;
                    }
                    if (this.result != null) {
                        Const.Event event = Const.Event.LOAD_PICKS_NET_SUCCESS;
                        String.valueOf(result);
                        AdSdkManager.reportEvent();
                    } else {
                        Const.Event event2 = Const.Event.LOAD_PICKS_NET_FAIL;
                        String.valueOf(result);
                        AdSdkManager.reportEvent();
                    }
                    if (this.result != null && ConfigUtils.hasValue(this.result.version)) {
                        this.requestVersion = this.result.version;
                    }
                } else {
                    IntHolder.setValue(result, 106);
                }
            }
        }
        if (!(result.value != 0 || this.result == null || !this.result.isValid() || this.result.adItems == null)) {
            this.result.adItems.size();
        }
        // Runs after every request, whether it succeeded or failed.
        AdSdkManager.onRequestFinished(this.slotId);
        return result.value;
    }

    /**
     * Field and pref are written together so isCacheExpired, which reads the pref only when the
     * field is 0, sees the same time.
     */
    private void saveCacheTime() {
        this.cacheTime = System.currentTimeMillis();
        PrefUtils.putLong(cacheTimeKey(), this.cacheTime);
    }

    private void clearCacheTime() {
        this.cacheTime = 0;
        PrefUtils.putLong(cacheTimeKey(), 0);
    }

    /**
     * Slot "a" with version "2" gives "a_cache_time_2_" followed by CacheKeys.KEY_SUFFIX; without
     * a version the version part is left out.
     */
    private String cacheTimeKey() {
        if (ConfigUtils.hasValue(this.requestVersion)) {
            return this.slotId + "_cache_time_" + this.requestVersion + "_" + CacheKeys.KEY_SUFFIX;
        }
        return this.slotId + "_cache_time_" + CacheKeys.KEY_SUFFIX;
    }

    /**
     * Expired once more than the timeout has passed since cacheTime. Example: timeout 60000,
     * cacheTime 1000 and now 62000 give 62000 - 61000 = 1000 > 0, so expired. A stored time of 0
     * counts as expired for any timeout smaller than the current epoch millis.
     */
    private boolean isCacheExpired() {
        long expect = this.cacheTimeout > 0 ? this.cacheTimeout : PrefUtils.getCacheTimeout(this.slotId);
        long now = System.currentTimeMillis();
        if (this.cacheTime <= 0) {
            this.cacheTime = PrefUtils.getLong(cacheTimeKey());
        }
        return now - (expect + this.cacheTime) > 0;
    }

    /**
     * Tries the per-page memory entry, then AdCache under slot or slot_version when that entry is
     * missing or empty. A hit from AdCache is put into the memory cache through saveToDb. Returns
     * AdCache's status, 112 when AdCache has no ads, or 0, and reports a cache success or fail
     * event.
     */
    private int loadFromCache() {
        boolean fromDb = false;
        IntHolder resultHolder = new IntHolder();
        List<AdItem> adItems;
        if (resultHolder.value == 0) {
            String cacheKeySingle = slotId + "_" + pageIndex + "_" + requestVersion;
            this.result = PageMemoryCache.getInstance().get(cacheKeySingle);
            if (this.result == null || this.result.adItems == null || this.result.adItems.size() == 0) {
                fromDb = true;
            }
            if (fromDb) {
                String cacheKey = this.slotId;
                if (ConfigUtils.hasValue(this.requestVersion)) {
                    cacheKey = this.slotId + "_" + this.requestVersion;
                }
                adItems = AdCache.getInstance().queryAds(cacheKey, resultHolder);
                if (resultHolder.value == 0) {
                    if (adItems.isEmpty()) {
                        IntHolder.setValue(resultHolder, 112);
                    } else {
                        this.result = new PickPage();
                        this.result.version = this.requestVersion;
                        this.result.setAdItems(adItems);
                        saveToDb(this.result);
                    }
                }
            }
        }
        if (this.result != null) {
            Const.Event event = Const.Event.LOAD_PICKS_CACHE_SUCCESS;
            String.valueOf(resultHolder.value);
            AdSdkManager.reportEvent();
        } else {
            Const.Event event2 = Const.Event.LOAD_PICKS_CACHE_FAIL;
            String.valueOf(resultHolder.value);
            AdSdkManager.reportEvent();
        }
        return resultHolder.value;
    }

    /**
     * True only when a non-empty cached page was emptied by filterCacheAds; a missing or already
     * empty page gives false and is left to the status codes.
     */
    private boolean filterCacheAndCheckEmpty() {
        if (this.result == null || this.result.adItems == null || this.result.adItems.size() <= 0) {
            return false;
        }
        List<AdItem> cachedAds = this.result.adItems;
        new StringBuilder("before filter cache has ads number:").append(cachedAds.size());
        filterCacheAds(cachedAds);
        new StringBuilder("after filter cache has ads number:").append(cachedAds.size());
        if (cachedAds.size() != 0) {
            return false;
        }
        return true;
    }

    /**
     * Raised by filterCacheAds and never reset, so one raising lets an emptied cache fall through
     * to the network in doInBackground.
     */
    private boolean cacheSkip = false;

    /**
     * Cache-side filter that removes items from the list in place. It drops nulls and ads that are
     * not isNormal, and applies the same support-mask bits as filterAds. Type 3 ads, and other ads
     * with no extension, are dropped when the cache is expired instead of being checked by time
     * window. Any remaining other-type ad that isShowed is dropped too.
     */
    private void filterCacheAds(List<AdItem> cachedAds) {
        Iterator<AdItem> itr = cachedAds.iterator();
        while (itr.hasNext()) {
            AdItem item = itr.next();
            if (item == null) {
                itr.remove();
                continue;
            } else if (!item.isNormal()) {
                new StringBuilder("filterAds remove not normal cache ad, title:").append(item.getTitle());
                itr.remove();
                continue;
            } else if (1 == item.getAdType()) {
                if (!supportsFormat(2)) {
                    new StringBuilder("filterAds not support cpt,remove cache ad, title:").append(item.getTitle()).append(",support:").append(supportMask);
                    itr.remove();
                    continue;
                } else {
                    String et = item.getExtension();
                    // cacheSkip rises when a window fails even the preload check, while the
                    // removal below uses the loader's own preload flag.
                    if (!(ConfigUtils.isEmpty(et) || ConfigUtils.isTimeValid(et, false, true))) {
                        cacheSkip = true;
                    }
                    if (!ConfigUtils.isTimeValid(et, false, this.preload)) {
                        new StringBuilder("filterAds remove cache cpt invalid ad,st et is invalid, title:").append(item.getTitle());
                        itr.remove();
                        continue;
                    }
                }
            } else if (3 == item.getAdType()) {
                if (!supportsFormat(4)) {
                    new StringBuilder("filterAds not support toutiao,remove cache ad, title:").append(item.getTitle()).append(",support:").append(supportMask);
                    itr.remove();
                    continue;
                } else if (isCacheExpired()) {
                    itr.remove();
                    continue;
                }
            } else if (5 == item.getAdType()) {
                if (!supportsFormat(1)) {
                    new StringBuilder("filterAds not support cpm,remove cache ad, title:").append(item.getTitle()).append(",support:").append(supportMask);
                    itr.remove();
                    continue;
                } else {
                    String extension = item.getExtension();
                    if (!(ConfigUtils.isEmpty(extension) || ConfigUtils.isTimeValid(extension, false, true))) {
                        cacheSkip = true;
                    }
                    if (!ConfigUtils.isTimeValid(extension, false, this.preload)) {
                        new StringBuilder("filterAds remove cache cpm invalid ad,st et is invalid, title:").append(item.getTitle());
                        itr.remove();
                        continue;
                    }
                }
            } else if (!supportsFormat(8)) {
                new StringBuilder("filterAds not support other,remove cache ad, title:").append(item.getTitle()).append(",support:").append(supportMask);
                itr.remove();
                continue;
            } else {
                String extension = item.getExtension();
                // For other ads cacheSkip rises when the extension is empty, fails the preload
                // check, or passes the non-preload check.
                if (ConfigUtils.isEmpty(extension) || !ConfigUtils.isTimeValid(extension, false, true) || ConfigUtils.isTimeValid(extension, false, false)) {
                    cacheSkip = true;
                }
                if (ConfigUtils.isEmpty(extension) && isCacheExpired()) {
                    itr.remove();
                    continue;
                } else if (!(ConfigUtils.isEmpty(extension) || ConfigUtils.isTimeValid(extension, false, this.preload))) {
                    new StringBuilder("filterAds remove cache other invalid ad,st et is not null , invalid, title:").append(item.getTitle());
                    itr.remove();
                    continue;
                } else if (item.isShowed()) {
                    new StringBuilder("filterAds remove cache other invalid ad,st et is null and showed , invalid, title:").append(item.getTitle());
                    itr.remove();
                    continue;
                }
            }
            // Same installed-package and mtType rule as filterAds applies to every cached ad that
            // passed.
            if (item.getMtType() != 8 || !ConfigUtils.isInstalled(AdSdkManager.getContext(), item.getPkg())) {
                if (!item.isMtTypeSupported()) {
                    new StringBuilder("filterAds remove cache invalid mtType, title:").append(item.getTitle());
                    itr.remove();
                }
            } else {
                new StringBuilder("filterAds remove cache installed ad, title:").append(item.getTitle());
                itr.remove();
            }
        }
    }

    // keeps the VAST html of cached ads on the same ads of the new page
    private void mergeVastHtml(PickPage cachePage, PickPage newPage) {
        // Items are matched with contains and indexOf, so AdItem.equals decides which ads share
        // html. Html is copied only when its Base64 decoding contains VAST and does not start with
        // http, so a URL-form payload stays as the new page sent it.
        if (cachePage == null || cachePage.adItems == null || cachePage.adItems.size() == 0) {
            return;
        }
        List<AdItem> cacheItems = cachePage.adItems;
        for (AdItem item : newPage.adItems) {
            if (cacheItems.contains(item)) {
                boolean isVast;
                String tmpHtml = cacheItems.get(cacheItems.indexOf(item)).getHtml();
                if (TextUtils.isEmpty(tmpHtml)) {
                    isVast = false;
                } else {
                    String encodHtml = new String(Base64.decode(tmpHtml.getBytes(), 0));
                    if (encodHtml.contains("VAST")) {
                        isVast = !encodHtml.startsWith("http");
                    } else {
                        isVast = false;
                    }
                }
                if (isVast) {
                    item.setHtml(tmpHtml);
                }
            }
        }
        // Clearing vastSource means a cached page's html is merged into at most one fetched page.
        this.vastSource = null;
    }

    /**
     * Writes only to PageMemoryCache, keyed slot_page_version (page 0 of slot "a" at version "2"
     * gives "a_0_2"), then sets result to what the cache returns for that key.
     */
    private void saveToDb(PickPage result) {
        String cacheKeySingle = slotId + "_" + pageIndex + "_" + result.version;
        PageMemoryCache.getInstance().put(cacheKeySingle, result);
        this.result = PageMemoryCache.getInstance().get(cacheKeySingle);
    }

    private UrlBuilder urlBuilder;
    private PickPage vastSource = null;

    /**
     * page must be non-null; buildRequestUri reads this value back for every page after 0.
     */
    public void saveOffset(PickPage page) {
        PrefUtils.putString(slotId + "_" + "pageloader_offset", page.offset + "");
    }
}
