/*
 * Models one ad as a plain mutable object. fromJson fills it from a server or cache JSON object
 * and stamps it with the slot id and page version it belongs to. toJson writes back the same
 * server keys, so AdCache can store the ad and rebuild it. Fields with no JSON key, such as
 * status, locked, showed, the click and landing urls and the report settings, hold state that
 * callers set while the ad is shown. They are lost when the ad is stored and read back. Two ads
 * count as the same when their package and title match.
 */
package com.cmcm.orion.picks.util;

import android.text.TextUtils;

import com.cmcm.orion.utils.ConfigUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad of an Orion page, as the server sends it (see {@link #fromJson}).
 */
public class AdItem {
    private String title;
    private String desc;
    private String picUrl;
    private String imageUrl;
    private String subtitle;
    private String buttonTxt;
    private String pkg;
    private String pkgUrl;
    private String deepLink;
    /**
     * A bit set of open types. setFlag ORs extra bits into it, and PickPage.hasFlag tests them.
     */
    private int mtType;
    private int appShowType;
    private int showMode;
    private int adType;
    private int chargeType;
    private int resType;
    /**
     * Holds the JSON time window that isAvailAble and hasExpired pass to
     * ConfigUtils.isValidPeriod.
     */
    private String extension;
    private String html;
    private int width;
    private int height;
    private String posid;
    private int appId;
    private String version;
    /**
     * Filled from "ext_pics" in fromJson and written back as a JSON array by toJson.
     */
    private List<String> extPics = new ArrayList<>();
    private String clickTrackingUrl;
    private String thirdImpUrl;
    private long reportInterval;
    /**
     * Starts at 100 for every item, since fromJson never reads a ratio.
     */
    private int reportRatio = 100;
    /**
     * Zero means normal (see isNormal). Any other value makes isAvailAble false.
     */
    private int status;
    private boolean locked;
    private boolean showed;
    private boolean reUseAd;
    private String clickUrl;
    private String clickThrough;
    private String landingUrl;
    private String detailUrl;
    private String mediaUrl;
    private String contentUrl;
    private boolean inUse;

    /** An item that only names its app's package; the rest is set by the caller. */
    public static AdItem forPackage(String pkg) {
        // Every other field keeps its default: null strings, zero ints, reportRatio 100 and an
        // empty extPics.
        AdItem item = new AdItem();
        item.pkg = pkg;
        return item;
    }

    public static AdItem fromJson(JSONObject json, String posid, String version) {
        AdItem item = new AdItem();
        // optString gives "" for a missing key and optInt gives 0, so a parsed item never has null
        // strings from JSON.
        item.title = json.optString("title");
        item.desc = json.optString("desc");
        item.picUrl = json.optString("pic_url");
        // The server key "background" is stored as imageUrl, and toJson writes it back under
        // "background".
        item.imageUrl = json.optString("background");
        item.subtitle = json.optString("subtitle");
        item.buttonTxt = json.optString("button_txt");
        item.pkg = json.optString("pkg");
        item.pkgUrl = json.optString("pkg_url");
        item.deepLink = json.optString("deep_link");
        item.mtType = json.optInt("mt_type");
        item.appShowType = json.optInt("app_show_type");
        item.showMode = json.optInt("show_mode");
        item.adType = json.optInt("ad_type");
        item.chargeType = json.optInt("charge_type");
        item.resType = json.optInt("res_type");
        item.extension = json.optString("extension");
        item.html = json.optString("html");
        item.width = json.optInt("width");
        item.height = json.optInt("height");
        item.appId = json.optInt("app_id");
        item.clickTrackingUrl = json.optString("click_tracking_url");
        item.thirdImpUrl = json.optString("third_imp_url");
        item.detailUrl = json.optString("detail_url");
        item.mediaUrl = json.optString("media_url");
        item.contentUrl = json.optString("content_url");
        JSONArray pics = json.optJSONArray("ext_pics");
        // A missing or non-array "ext_pics" leaves the list empty. Non-string entries are kept as
        // their string form.
        for (int i = 0; pics != null && i < pics.length(); i++) {
            item.extPics.add(pics.optString(i));
        }
        // posid and version come from the caller, not from the ad JSON. They are how an ad read
        // from AdCache knows its slot again.
        item.posid = posid;
        item.version = version;
        return item;
    }

    public JSONObject toJson() throws Exception {
        JSONObject json = new JSONObject();
        // Uses the same keys fromJson reads, so toJson then fromJson keeps every server field. In
        // org.json, put with a null value removes the key. An item from forPackage with a null
        // title therefore comes back from the cache with title "".
        json.put("title", title).put("desc", desc).put("pic_url", picUrl).put("background", imageUrl)
                .put("subtitle", subtitle).put("button_txt", buttonTxt).put("pkg", pkg).put("pkg_url", pkgUrl)
                .put("deep_link", deepLink).put("mt_type", mtType).put("app_show_type", appShowType).put("show_mode", showMode)
                .put("ad_type", adType).put("charge_type", chargeType).put("res_type", resType)
                .put("extension", extension).put("html", html).put("width", width).put("height", height)
                .put("app_id", appId).put("click_tracking_url", clickTrackingUrl).put("third_imp_url", thirdImpUrl)
                .put("detail_url", detailUrl).put("media_url", mediaUrl).put("content_url", contentUrl)
                .put("ext_pics", new JSONArray(extPics));
        return json;
    }

    /**
     * True while the ad is not abandoned and inside its time window (if it has one).
     */
    public boolean isAvailAble() {
        // An empty extension counts as no window, so only status decides. A window whose start
        // lies in the future makes this false.
        return isNormal() && ConfigUtils.isValidPeriod(extension, false, false);
    }

    public boolean hasExpired() {
        // Ignores status and is the opposite of the window test alone. A window that has not
        // started yet, for example st one hour ahead, also counts as expired because preload is
        // false.
        return !ConfigUtils.isValidPeriod(extension, false, false);
    }

    /**
     * ClickHandler.openAd opens every mt_type: 8 (store), 256 (url) and 512 (deep link) by their
     * own rules, any other in the in-app browser.
     */
    public boolean isMtTypeSupported() {
        return true;
    }

    public boolean isNormal() {
        return status == 0;
    }

    public boolean isValid() {
        // An ad needs either a title or html. Two empty strings, such as a parsed item with
        // neither key, make it invalid.
        return !TextUtils.isEmpty(title) || !TextUtils.isEmpty(html);
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDesc() { return desc; }
    public String getPicUrl() { return picUrl; }
    /**
     * Returns the same picUrl as getPicUrl.
     */
    public String getIconUrl() { return picUrl; }
    public String getImageUrl() { return imageUrl; }
    public String getSubtitle() { return subtitle; }
    public String getButtonTxt() { return buttonTxt; }
    public String getPkg() { return pkg; }
    public String getPkgUrl() { return pkgUrl; }
    public void setPkgUrl(String pkgUrl) { this.pkgUrl = pkgUrl; }
    public String getDeepLink() { return deepLink; }
    public int getMtType() { return mtType; }
    public void setMtType(int mtType) { this.mtType = mtType; }
    public int getAppShowType() { return appShowType; }
    public int getShowMode() { return showMode; }
    public int getAdType() { return adType; }
    public int getChargeType() { return chargeType; }
    public int getResType() { return resType; }
    public String getExtension() { return extension; }
    public String getHtml() { return html; }
    public void setHtml(String html) { this.html = html; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public String getPosid() { return posid; }
    public int getAppId() { return appId; }
    public String getVersion() { return version; }
    public List<String> getExtPics() { return extPics; }
    public String getClickTrackingUrl() { return clickTrackingUrl; }
    public void setClickTrackingUrl(String url) { this.clickTrackingUrl = url; }
    public String getThirdImpUrl() { return thirdImpUrl; }
    public void setThirdImpUrl(String url) { this.thirdImpUrl = url; }
    public long getReportInterval() { return reportInterval; }
    public void setReportInterval(long interval) { this.reportInterval = interval; }
    public int getReportRatio() { return reportRatio; }
    public void setReportRatio(int ratio) { this.reportRatio = ratio; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    /**
     * Adds bits and never clears them. With mtType 8, setFlag(512) gives 520, and hasFlag(520,
     * 512) is then true.
     */
    public void setFlag(int flag) { this.mtType |= flag; }
    public boolean isLocked() { return locked; }
    public void setLocked(boolean locked) { this.locked = locked; }
    public boolean isShowed() { return showed; }
    public void setShowed(boolean showed) { this.showed = showed; }
    public void setReUseAd(boolean reUseAd) { this.reUseAd = reUseAd; }
    public String getClickUrl() { return clickUrl; }
    public void setClickUrl(String clickUrl) { this.clickUrl = clickUrl; }
    public String getClickThrough() { return clickThrough; }
    public void setClickThrough(String clickThrough) { this.clickThrough = clickThrough; }
    public String getLandingUrl() { return landingUrl; }
    public void setLandingUrl(String landingUrl) { this.landingUrl = landingUrl; }
    public String getDetailUrl() { return detailUrl; }
    public String getMediaUrl() { return mediaUrl; }
    public String getContentUrl() { return contentUrl; }
    public boolean isInUse() { return inUse; }
    public void setInUse(boolean inUse) { this.inUse = inUse; }

    /**
     * The same ad: same package and title.
     */
    @Override
    public boolean equals(Object o) {
        // Compares through String.valueOf, so a null pkg or title equals another null, and also a
        // literal "null" string. AdCache.deleteAd matches rows by the same pair.
        return o instanceof AdItem && String.valueOf(pkg).equals(String.valueOf(((AdItem) o).pkg))
                && String.valueOf(title).equals(String.valueOf(((AdItem) o).title));
    }

    @Override
    public int hashCode() {
        // Uses the same two values as equals, so equal items land in the same hash bucket.
        return String.valueOf(pkg).hashCode() * 31 + String.valueOf(title).hashCode();
    }

    @Override
    public String toString() {
        return "AdItem{" + title + ", " + pkg + ", posid=" + posid + "}";
    }
}
