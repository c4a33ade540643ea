/*
 * Holds everything parsed from one VAST ad (texts, click urls, media files, companion ads,
 * per-event report urls and progress trackers) and binds it to an AdItem. bindAd copies title,
 * type and click urls onto the item and keeps it; isAvailable and markFinished then check and
 * report through that item. VastTracker reads getReportEventUrls, getEventTrackers and getAd
 * during playback. getVideoUrl chooses a media file through pickMediaFile on its first successful
 * call and reuses it afterwards.
 */
package com.cmcm.orion.picks.impl;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.cmcm.orion.adsdk.AdSdkManager;
import com.cmcm.orion.adsdk.R;
import com.cmcm.orion.picks.api.AdReportSender;
import com.cmcm.orion.picks.util.AdItem;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class VastModel implements Serializable {
    private static final long serialVersionUID = -5809782578272977794L;
    private String id;
    private String adTitle;
    private String description;
    private String buttonText;
    private String subtitle;
    private String clickThrough;
    private String clickUrl;
    private List<MediaFile> mediaFiles;
    private List<CompanionAd> companionAds;
    private String iconUrl;
    private String adTagUrl;
    private String vastTag;
    /**
     * Media file chosen by getVideoUrl; once set, pickMediaFile returns it straight away, and
     * toString prints its url.
     */
    private MediaFile selectedMediaFile;
    private boolean isWrapper;
    private AdItem ad;
    private String vastAdTagUrl;
    private int wrapperFrequency;
    private Map<VastEvent, List<String>> reportEventUrls;
    private Map<VastEvent, List<LinearTracking>> eventTrackers;
    private long duration;
    private long loadTime;
    /**
     * Once markFinished sets this, isAvailable returns false whatever state the bound AdItem is
     * in.
     */
    private boolean finished = false;
    private boolean flagD = false;
    private boolean flagE = false;
    private boolean flagF = false;
    private boolean flagG = false;
    private boolean flagH = false;
    private boolean flagL = false;
    private boolean flagM = false;
    /**
     * Default kept until setMtType receives a parsable integer; bindAd copies whatever value is
     * current onto the AdItem.
     */
    private int mtType = 64;
    /**
     * Set only by pickMediaFile when no vp8 or mp4 file matched and a Context was given: area is
     * short side times long side in dp, ratio is long side over short side.
     */
    private int screenArea;
    /**
     * Device models compared with Build.MODEL in pickMediaFile to decide whether vp8 files are
     * preferred; filled in the static block below.
     */
    private static final String[] excludedModels;
    private double screenRatio;
    /**
     * Stays 0.0 until setAspectRatio parses a value.
     */
    private double aspectRatio = 0.0;
    private List<Slot> slots;
    private String postRollUrl;

    public VastModel() {
    }

    /**
     * Double.valueOf throws on null or non-numeric text and the exception is swallowed, leaving
     * the previous value: "1.78" sets 1.78, "16:9" leaves 0.0.
     */
    public final void setAspectRatio(String str) {
        try {
            double ratio = Double.valueOf(str);
            this.aspectRatio = ratio;
        } catch (Exception e) {
        }
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }


    public final void setAdTagUrl(String adTagUrl) {
        this.adTagUrl = adTagUrl;
    }

    public final String getAdTagUrl() {
        return this.adTagUrl;
    }

    public final void setLoadTime(long time) {
        this.loadTime = time;
    }

    public final long getLoadTime() {
        return this.loadTime;
    }

    /**
     * Same pattern with Integer.valueOf: "3" sets 3, while "3.0", "" or null leave the current
     * value (64 by default).
     */
    public final void setMtType(String mtType) {
        try {
            int type = Integer.valueOf(mtType);
            this.mtType = type;
        } catch (Exception e) {
        }
    }

    public final int getMtType() {
        return this.mtType;
    }

    public final void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    /**
     * Created on first call and the same mutable map is returned afterwards, so parsers can put
     * urls into it directly; VastTracker reads it per event and trackError reads the ERROR list.
     */
    public final Map<VastEvent, List<String>> getReportEventUrls() {
        if (this.reportEventUrls == null) {
            this.reportEventUrls = new HashMap();
        }

        return this.reportEventUrls;
    }

    /**
     * Same lazy map; VastTracker.trackProgress reads its PROGRESS list of LinearTracking entries.
     */
    public final Map<VastEvent, List<LinearTracking>> getEventTrackers() {
        if (this.eventTrackers == null) {
            this.eventTrackers = new HashMap();
        }

        return this.eventTrackers;
    }

    public final String getAdTitle() {
        return this.adTitle;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getButtonTxt() {
        return this.buttonText;
    }

    /**
     * Sets finished before reporting, so isAvailable is false from this point on; consumption is
     * reported only when an AdItem has been bound.
     */
    public final void markFinished() {
        this.finished = true;
        if (this.ad != null) {
            AdReportSender.reportConsumed(this.ad.getPosid(), this.ad, null);
        }
    }

    public final long getDuration() {
        return this.duration;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final String getClickThrough() {
        return this.clickThrough;
    }

    public final List<MediaFile> getMediaFiles() {
        return this.mediaFiles;
    }

    public final List<CompanionAd> getCompanionAds() {
        return this.companionAds;
    }

    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final boolean isWrapper() {
        return this.isWrapper;
    }

    public final AdItem getAd() {
        return this.ad;
    }

    public final String getVastAdTagUrl() {
        return this.vastAdTagUrl;
    }

    public final int getWrapperFrequency() {
        return this.wrapperFrequency;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    /**
     * Non-empty text is trimmed; null or empty text falls back to the SDK's string resource, and
     * if reading that resource throws, buttonText keeps its previous value.
     */
    public final void setButtonText(String txt) {
        if (!TextUtils.isEmpty(txt)) {
            this.buttonText = txt.trim();
        } else {
            try {
                this.buttonText = AdSdkManager.getContext().getResources()
                        .getString(R.string.brand_learn_more_text);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Title and click urls are copied only when non-empty, so values already on the AdItem survive
     * empty VAST fields; mtType is always copied, so adItem must be non-null. isAvailable can only
     * return true after this has stored an item.
     */
    public final void bindAd(AdItem adItem) {
        this.ad = adItem;
        if (!TextUtils.isEmpty(this.adTitle)) {
            adItem.setTitle(this.adTitle);
        }

        adItem.setMtType(this.mtType);
        if (!TextUtils.isEmpty(this.clickUrl)) {
            adItem.setClickUrl(this.clickUrl);
        }

        if (!TextUtils.isEmpty(this.clickThrough)) {
            adItem.setClickThrough(this.clickThrough);
        }

    }

    public final void setClickThrough(String clickThrough) {
        this.clickThrough = clickThrough;
    }

    public final void setMediaFiles(List<MediaFile> mediaFiles) {
        this.mediaFiles = mediaFiles;
    }

    public final void setCompanionAds(List<CompanionAd> companionAds) {
        this.companionAds = companionAds;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final void setWrapper(boolean isWrapper) {
        this.isWrapper = isWrapper;
    }

    public final void setVastAdTagUrl(String vastAdTagUrl) {
        this.vastAdTagUrl = vastAdTagUrl;
    }

    public final void setWrapperFrequency(int wrapperFrequency) {
        this.wrapperFrequency = wrapperFrequency;
    }

    public final String getVastTag() {
        return this.vastTag;
    }

    public final void setVastTag(String vastTag) {
        this.vastTag = vastTag;
    }

    /**
     * The result of pickMediaFile is cached only when non-null, so when no file can be chosen the
     * selection is retried on the next call and null is returned.
     */
    public final String getVideoUrl(Context context) {
        if (this.selectedMediaFile == null) {
            this.selectedMediaFile = this.pickMediaFile(context);
        }

        return this.selectedMediaFile != null ? this.selectedMediaFile.getVideoUrl() : null;
    }

    /**
     * True only when not finished and a bound AdItem reports both isValid and isAvailAble.
     */
    public final boolean isAvailable() {
        return this.finished ? false : this.ad != null && this.ad.isValid() && this.ad.isAvailAble();
    }

    public final boolean isFlagD() {
        return this.flagD;
    }

    public final void setFlagD(boolean flagD) {
        this.flagD = flagD;
    }

    public final boolean isFlagE() {
        return this.flagE;
    }

    public final void setFlagE(boolean flagE) {
        this.flagE = flagE;
    }

    public final boolean isFlagF() {
        return this.flagF;
    }

    public final void setFlagF(boolean flagF) {
        this.flagF = flagF;
    }

    public final boolean isFlagG() {
        return this.flagG;
    }

    public final void setFlagG(boolean flagG) {
        this.flagG = flagG;
    }

    public final void setFlagH(boolean flagH) {
        this.flagH = flagH;
    }

    public final boolean isFlagH() {
        return this.flagH;
    }

    public final void setFlagL(boolean flagL) {
        this.flagL = flagL;
    }

    public final boolean isFlagL() {
        return this.flagL;
    }

    public final void setFlagM(boolean flagM) {
        this.flagM = flagM;
    }

    public final boolean isFlagM() {
        return this.flagM;
    }


    /**
     * Reads the last request time stored under AdEventReporter.buildKey(cachekey) and treats it as
     * fresh for one hour (3600000 ms) inclusive: 3600000 ms ago is not expired, 3600001 ms ago is.
     */
    public static boolean isExpired(String cachekey) {
        boolean expired = true;
        long lastRequestTime = AdMediaUtils.getLong(AdEventReporter.buildKey(cachekey));
        long now = System.currentTimeMillis();
        if (now - lastRequestTime <= 3600000L) {
            expired = false;
        }

        return expired;
    }

    /**
     * Choice order: the file already selected; then, on API 10 or later and unless Build.MODEL
     * equals the excluded model, the first file encoded "vp8"; then the first "mp4"; then the file
     * whose size best fits the screen. Returns null when the list is null or empty. This method
     * does not store its result; getVideoUrl does.
     */
    public final MediaFile pickMediaFile(Context context) {
        if (this.selectedMediaFile != null) {
            return this.selectedMediaFile;
        } else if (this.mediaFiles != null && !this.mediaFiles.isEmpty()) {
            MediaFile file = null;
            if (Build.VERSION.SDK_INT >= 10) {
                boolean supportVp8 = true;
                String[] excludeS = excludedModels;
                int excludeL = excludeS.length;

                for (int i = 0; i <= excludeL; ++i) {
                    String excludeModel = excludeL > 0 ? excludeS[0] : null;
                    if (Build.MODEL.equals(excludeModel)) {
                        supportVp8 = false;
                        break;
                    }
                }

                //支持vp8
                if (supportVp8) {
                    file = findMediaFileByType(this.mediaFiles, "vp8");
                    if (file != null) {
                        return file;
                    }
                }
            }

            file = findMediaFileByType(this.mediaFiles, "mp4");
            if (file != null) {
                return file;
            } else {
                // Size-based fallback; the screen is measured only when a Context is given,
                // otherwise the ratio and area left from an earlier call (or zero) are used.
                file = null;
                if (context != null) {
                    WindowManager wm = (WindowManager) context
                            .getSystemService(Context.WINDOW_SERVICE);
                    Display display = wm.getDefaultDisplay();
                    int screenWidth = display.getWidth();
                    int screenHeight = display.getHeight();
                    float densityf = context.getResources().getDisplayMetrics().density;
                    if (densityf <= 0.0F) {
                        densityf = 1.0F;
                    }

                    // Long and short sides are used so orientation does not matter: 1920x1080 px
                    // at density 3.0 gives ratio 1920/1080 ≈ 1.78 and area 640*360 = 230400 dp².
                    int width = Math.max(screenWidth, screenHeight);
                    int height = Math.min(screenWidth, screenHeight);
                    this.screenRatio = (double) width / (double) height;
                    this.screenArea = (int) ((float) height / densityf * ((float) width / densityf));
                }

                // An explicit Iterator lets entries with an empty url be removed from mediaFiles
                // itself, which changes the list returned by getMediaFiles.
                Iterator iterator = this.mediaFiles.iterator();

                // Positive infinity, so the first file that gets scored always becomes the current
                // best.
                double weight = 1.0D / 0.0;
                while (true) {
                    while (iterator.hasNext()) {
                        MediaFile mediaFile = (MediaFile) iterator.next();
                        if (TextUtils.isEmpty(mediaFile.getVideoUrl())) {
                            iterator.remove();
                        } else {
                            int width = mediaFile.getVideoWidth();
                            int height = mediaFile.getVideoHeight();
                            if (width > 0 && height > 0) {
                                double aspectRatio = (double) width / (double) height;
                                double aspectRatioDiff = aspectRatio / this.screenRatio;
                                int widthDataHeight = width * height;
                                double areaDiff = (double) widthDataHeight / (double) this.screenArea;
                                // Absolute logs make a file twice too large and one half too small
                                // score the same; aspect mismatch weighs 70 and area 30. With the
                                // 640x360 dp screen above, a 1280x720 file has aspect ratio 1.0
                                // (log 0) against the screen and pixel area 921600/230400 = 4, so
                                // its score is ln 4 * 30 ≈ 41.6.
                                double weight1 = Math.abs(Math.log(aspectRatioDiff)) * 70.0D
                                        + Math.abs(Math.log(areaDiff)) * 30.0D;
                                // Strict less-than keeps the earlier file on a tie.
                                if (weight1 < weight) {
                                    weight = weight1;
                                    file = mediaFile;
                                }
                            }
                        }
                    }

                    // Null when no remaining file had both width and height above zero.
                    return file;
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Returns the first file whose encode equals type exactly; null for a null or empty list, an
     * empty type, or no match.
     */
    private static MediaFile findMediaFileByType(List<MediaFile> fs, String type) {
        if (fs != null && !fs.isEmpty() && !TextUtils.isEmpty(type)) {
            Iterator iterator = fs.iterator();

            MediaFile file;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                file = (MediaFile) iterator.next();
            } while (!type.equals(file.encode));

            return file;
        } else {
            return null;
        }
    }

    public final String toString() {
        return "VastModel{id='" + this.id + '\'' + ", adTitle='" + this.adTitle + '\'' + ", description='" + this.description + '\'' + ", button='" + this.buttonText + '\'' + ", clickThrough='" + this.clickThrough + '\'' + ", mediaFile=" + this.mediaFiles + ", companionAds=" + this.companionAds + ", iconUrl='" + this.iconUrl + '\'' + ", vastTag='" + this.vastTag + '\'' + ", videoUrl='" + (this.selectedMediaFile != null ? this.selectedMediaFile.getVideoUrl() : "null") + '\'' + ", isWapperType=" + this.isWrapper + ", ad=" + this.ad + ", vastAdTagUrl='" + this.vastAdTagUrl + '\'' + ", wapperFrequency=" + this.wrapperFrequency + ", reportEventUrls=" + this.reportEventUrls + '}';
    }

    static {
        excludedModels = new String[]{"X907"};
    }

    /**
     * Set by callers to record cache state; isXmlCached reports modelCached and isVideoCached
     * reports videoCached.
     */
    private boolean modelCached;
    private boolean videoCached;

    /** Whether the parsed model came from the disk cache. */
    public final void setModelCached(boolean cached) {
        this.modelCached = cached;
    }

    public final boolean isXmlCached() {
        return modelCached;
    }

    /** Whether the media file is in the disk cache. */
    public final void setVideoCached(boolean cached) {
        this.videoCached = cached;
    }

    public final boolean isVideoCached() {
        return videoCached;
    }

    public final List<Slot> getSlots() {
        return this.slots;
    }

    public final void setPostRollUrl(String postRollUrl) {
        this.postRollUrl = postRollUrl;
    }

    /** A material slot of the ad (e.g. "post-roll") with its urls. */
    public static final class Slot implements Serializable {
        private String type;
        private List<String> urls;

        public final String getType() {
            return this.type;
        }

        public final List<String> getUrls() {
            return this.urls;
        }
    }
}
