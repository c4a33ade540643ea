/*
 * Wraps one lock-screen ad and turns it into a card view: a BannerAdView gives layout type 2, and
 * a NativeAd2 with its cache item gives type 3. Callers use createView to inflate the layout and
 * bindViews to collect its children into a CardContainer or AdCardViews. They then call
 * updateAdView, which runs bindAdData on the main thread to fill in text and images and to
 * register impression and click listeners. bindAdData also needs the public adView field to be
 * set, which createView does not do. The ad's type name, read through getAdType, selects between
 * the AdMob install/content layouts and the generic one, and decides whether a MoPub ad-choices
 * icon is shown.
 */
package com.alterel.screensave.card;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.AppInitializer;
import com.alterel.bitmapcache.ImageCacheManager;
import com.alterel.drawable.DrawableUtils;
import com.alterel.screensave.newscreensaver.AdWrapper;
import com.alterel.screensave.newscreensaver.BannerAdView;
import com.alterel.theme.lockscreen.chargemaster.R;
import com.cmcm.ads.api.NativeAd2;
import com.facebook.ads.MediaView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.drarivik.screensavernew.util.ScreenSaverUtils;
import com.talvelor.ui.cover.CoverToast;
import com.talvelor.widget.RatioImageView;

import java.nio.charset.Charset;

/**
 * 广告卡片
 */
public final class AdCard {

    /**
     * Optional extra data; when present, its description and title are loaded as image URLs into
     * the icon and the cover.
     */
    public AdWrapper adInfo;

    public final String TAG = this.getClass().getSimpleName();
    public Context appContext;
    /**
     * Cache item for native cards, whose flags the impression and click listeners update; null for
     * banner cards.
     */
    public com.drarivik.screensavernew.business.ad.NativeAd2 adData;
    /**
     * 2 for banner, 3 for native; createView, bindViews and bindAdData all switch on it and do
     * nothing for any other value.
     */
    private int adLayoutType;
    public AdCardViews adViewHolder;
    public CardContainer contentViewHolder;
    /**
     * Main-looper handler that updateAdView uses to move binding onto the UI thread.
     */
    private Handler mHandler;
    public View adView;

    public BannerAdView screenSaverAd;
    public NativeAd2 ad;

    public static boolean adsEnabled;
    public static String cardTag;

    public enum AdType {
        GDT, //广点通
        BAIDU, //百度
        PICKS,
        FB, //脸书
        MOPUB,
        NORMAL,
        CMCM,
        VK,
        AB,
        AL,
        TAB,
        OV,

        YH_C2S;
    }

    /**
     * Banner card with no NativeAd2 and no com.drarivik.screensavernew.business.ad.NativeAd2, which gives layout type 2.
     */
    public AdCard(BannerAdView wrapper) {
        this.appContext = null;
        this.adData = null;
        this.mHandler = new Handler(Looper.getMainLooper());
        this.screenSaverAd = null;
        this.appContext = AppInitializer.getContext();
        this.screenSaverAd = wrapper;
        initAdType();
    }

    /**
     * Either argument may be null; with a null NativeAd2, createView still inflates the generic
     * native layout, and bindAdData skips listener registration and falls back to default text.
     */
    public AdCard(NativeAd2 nativeAd2, com.drarivik.screensavernew.business.ad.NativeAd2 adItem) {
        this.appContext = null;
        this.adData = null;
        this.mHandler = new Handler(Looper.getMainLooper());
        this.screenSaverAd = null;
        this.appContext = AppInitializer.getContext();
        this.ad = nativeAd2;
        this.adData = adItem;
        initAdType();
    }

    /**
     * 设置广告布局类型：2 为横幅广告，3 为原生广告
     */
    private void initAdType() {
        if (screenSaverAd != null) {
            adLayoutType = 2;
        } else {
            adLayoutType = 3;
        }
    }

    /**
     * On API 16 through 22 with the lock screen showing, shows a 2500 ms cover toast using the
     * legacy window type; on every API level it then closes the screen saver.
     */
    public static void checkOverlayPermission() {
        Context context = AppInitializer.getContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ScreenSaverUtils.isLockScreenActive(context)
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            CoverToast toast = CoverToast.makeToastFromResource(AppInitializer.getContext(), R.string.gr, 2500);
            toast.toastWindow.useLegacyType = true;
            toast.show();
        }
        ScreenSaverUtils.closeScreenSaver();
    }


    /**
     * Maps the provider's type name to AdType: "fb_h" gives FB, and "ab_x" followed by anything
     * gives AB. Unknown names and a null ad give null, since instanceof is false for null.
     */
    private AdType getAdType() {
        if (ad instanceof NativeAd2) {
            String adTypeName = ((NativeAd2) ad).getAdTypeName();
            if ("gdt".equals(adTypeName)) {
                return AdType.GDT;
            }
            if ("cm".equals(adTypeName)) {
                return AdType.PICKS;
            }
            if ("bd".equals(adTypeName)) {
                return AdType.BAIDU;
            }
            if ("fb".equals(adTypeName) || "fb_h".equals(adTypeName) || "fb_b".equals(adTypeName) || "fb_l".equals(adTypeName)) {
                return AdType.FB;
            }
            if ("mp".equals(adTypeName)) {
                return AdType.MOPUB;
            }
            if ("vk".equals(adTypeName)) {
                return AdType.VK;
            }
            if ("ab".equals(adTypeName) || "ab_h".equals(adTypeName) || "ab_b".equals(adTypeName) || "ab_l".equals(adTypeName) || (!TextUtils.isEmpty(adTypeName) && adTypeName.startsWith("ab_x"))) {
                return AdType.AB;
            }
            if ("al".equals(adTypeName)) {
                return AdType.AL;
            }
        }
        return null;
    }

    /**
     * @return 创建广告卡片视图并放入{@link CardViewHolder} 中
     */
    public final CardViewHolder createView() {
        // This local variable shadows the adView field, which is not set here.
        View adView = null;
        if (appContext == null) {
            Log.e(TAG, "applicationContext is null !!!");
            appContext = AppInitializer.getContext();
        }
        switch (adLayoutType) {
            case 2:
                adView = View.inflate(appContext, R.layout.bo, null);
                break;
            case 3:
                // AdMob ads need their matching install or content layout; an AB ad that is
                // neither leaves adView null, and the method returns null.
                if (isAbAd()) {
                    if (isGoogleInstallAd()) {
                        adView = View.inflate(appContext, R.layout.f0, null);
                    } else if (isGoogleContentAd()) {
                        adView = View.inflate(appContext, R.layout.ez, null);
                    }
                } else if (ad != null && getAdType() == AdType.TAB) {
                    adView = View.inflate(appContext, R.layout.f3, null);
                } else {
                    adView = View.inflate(appContext, R.layout.ey, null);
                }
                break;
        }
        return adView != null ? new CardViewHolder(adView) : null;
    }

    /**
     * 绑定view
     */
    public final void bindViews(View v) {
        // Must run on the inflated card before bindAdData, which reads the holders filled here;
        // IDs missing from the layout leave null fields.
        switch (adLayoutType) {
            case 2:
                contentViewHolder = new CardContainer((byte) 0);
                contentViewHolder.container = (ViewGroup) v.findViewById(R.id.l_);
                v.findViewById(R.id.l9);
                break;
            case 3:
                adViewHolder = new AdCardViews();
                adViewHolder.iconImage = (ImageView) v.findViewById(R.id.l1);
                adViewHolder.titleText = (TextView) v.findViewById(R.id.l2);
                adViewHolder.bodyText = (TextView) v.findViewById(R.id.l3);
                adViewHolder.coverImage = (RatioImageView) v.findViewById(R.id.l4);
                // The Facebook media view is skipped for AB ads and the AdMob media view is looked
                // up only for install ads, matching the layouts that createView chose.
                if (!isAbAd()) {
                    adViewHolder.facebookMediaView = (MediaView) v.findViewById(R.id.l5);
                }
                if (isGoogleInstallAd()) {
                    adViewHolder.adMobMediaView = (com.google.android.gms.ads.formats.MediaView) v.findViewById(R.id.l8);
                }
                adViewHolder.adLayout = (RelativeLayout) v.findViewById(R.id.ky);
                v.findViewById(R.id.l6);
                adViewHolder.adContainer = (ViewGroup) v.findViewById(R.id.kz);
                adViewHolder.adChoicesContainer = (ViewGroup) v.findViewById(R.id.jj);
                break;
        }
    }

    /**
     * 绑定广告数据
     */
    final void bindAdData() {
        // Returns early until the adView field has been assigned.
        if (adView == null) {
            return;
        }
        switch (adLayoutType) {
            case 2:
                setCarouselContent();
                break;
            case 3:
                if (adViewHolder != null) {
                    // Both media views are hidden and the cover image is shown, so the card always
                    // uses the static image.
                    if (adViewHolder.adMobMediaView != null) {
                        adViewHolder.adMobMediaView.setVisibility(View.GONE);
                    }
                    if (adViewHolder.facebookMediaView != null) {
                        adViewHolder.facebookMediaView.setVisibility(View.GONE);
                    }
                    if (adViewHolder.coverImage != null) {
                        adViewHolder.coverImage.setVisibility(View.VISIBLE);
                    }
                    RelativeLayout adLayout = null;
                    if (adViewHolder != null) {
                        adLayout = adViewHolder.adLayout;
                    }
                    // Impression and click listeners are attached only when the layout exists and
                    // there is an ad.
                    if (adLayout != null && ad != null) {
                        ad.setImpressionListener(new AdImpressionListener(this));
                        if (isAbAd()) {
                            Object adData = ad.getAdData();
                            RelativeLayout adChoiceLayout = null;
                            // For AdMob, the container from the chosen layout is cast to the
                            // matching ad view type, its child views are assigned and setNativeAd
                            // is called last; only the ad-choices layout is then registered. Other
                            // ads register the whole card layout.
                            if (isGoogleInstallAd()) {
                                NativeAppInstallAd installAd = (NativeAppInstallAd) adData;
                                NativeAppInstallAdView nativeAppInstallAdView = (NativeAppInstallAdView) adViewHolder.adContainer;
                                nativeAppInstallAdView.setHeadlineView(adViewHolder.titleText);
                                nativeAppInstallAdView.setIconView(adViewHolder.iconImage);
                                nativeAppInstallAdView.setImageView(adViewHolder.coverImage);
                                nativeAppInstallAdView.setCallToActionView(nativeAppInstallAdView);
                                adChoiceLayout = (RelativeLayout) nativeAppInstallAdView.findViewById(R.id.l7);
                                nativeAppInstallAdView.setNativeAd(installAd);
                            } else if (isGoogleContentAd()) {
                                NativeContentAd contentAd = (NativeContentAd) adData;
                                NativeContentAdView nativeContentAdView = (NativeContentAdView) adViewHolder.adContainer;
                                nativeContentAdView.setHeadlineView(adViewHolder.titleText);
                                nativeContentAdView.setImageView(adViewHolder.coverImage);
                                nativeContentAdView.setCallToActionView(nativeContentAdView);
                                adChoiceLayout = (RelativeLayout) nativeContentAdView.findViewById(R.id.l7);
                                nativeContentAdView.setNativeAd(contentAd);
                            }
                            ad.registerViewForInteraction(adChoiceLayout);
                        } else {
                            ad.registerViewForInteraction(adLayout);
                        }
                        ad.setInnerClickListener(new AdClickListener(this));
                    }
                    String adTitle = null;
                    if (ad != null) {
                        adTitle = ad.getAdTitle();
                    }
                    String adImageUrl = null;
                    if (ad != null) {
                        adImageUrl = ad.getAdIconUrl();
                    }
                    // The call-to-action text defaults to a string resource and is replaced by the
                    // ad's own text when that is non-empty.
                    String adCallString = appContext.getString(R.string.aa);
                    if (ad != null && !TextUtils.isEmpty(ad.getAdCallToAction())) {
                        adCallString = ad.getAdCallToAction();
                    }
                    // Encodes with the platform default charset and decodes as UTF-8, which gives
                    // back the same text where the default is UTF-8, as it is on Android.
                    adCallString = new String(adCallString.getBytes(), Charset.forName("utf-8"));
                    if (!TextUtils.isEmpty(adTitle)) {
                        adViewHolder.titleText.setText(adTitle);
                    }
                    if (adViewHolder.iconImage != null) {
                        // A non-empty icon URL only sets a placeholder here and the URL itself is
                        // not loaded; an empty URL hides the icon.
                        if (!TextUtils.isEmpty(adImageUrl)) {
                            adViewHolder.iconImage.setImageResource(R.drawable.nv);
                        } else {
                            adViewHolder.iconImage.setVisibility(View.GONE);
                        }
                    }
                    // adInfo fields are used as image URLs, description for the icon and title for
                    // the cover; loadImage skips null views and empty URLs.
                    if (adInfo != null) {
                        if (!TextUtils.isEmpty(adInfo.description)) {
                            loadImage(adViewHolder.iconImage, adInfo.description);
                        }
                        if (!TextUtils.isEmpty(adInfo.title)) {
                            loadImage(adViewHolder.coverImage, adInfo.title);
                        }
                    }
                    if (!TextUtils.isEmpty(adCallString) && adViewHolder.bodyText != null) {
                        // Upper-cased with the current configuration's locale.
                        adViewHolder.bodyText.setText(adCallString.toUpperCase(appContext.getResources().getConfiguration().locale));
                    }
                    if (adViewHolder.adChoicesContainer != null) {
                        boolean isMobToUser = false;
                        // Only MoPub ads get an ad-choices icon: the container is cleared, shown
                        // and given one square image of dimension cz, and the method returns. For
                        // every other ad the container is made invisible, so it keeps its space.
                        if (ad != null && getAdType() == AdType.MOPUB) {
                            isMobToUser = true;
                        }
                        if (isMobToUser) {
                            adViewHolder.adChoicesContainer.removeAllViews();
                            adViewHolder.adChoicesContainer.setVisibility(View.VISIBLE);
                            ImageView imageView = new ImageView(appContext);
                            imageView.setImageDrawable(DrawableUtils.loadBase64Drawable(appContext));
                            int xSmallIconSize = appContext.getResources().getDimensionPixelSize(R.dimen.cz);
                            adViewHolder.adChoicesContainer.addView(imageView, new FrameLayout.LayoutParams(xSmallIconSize, xSmallIconSize));
                            return;
                        }
                        adViewHolder.adChoicesContainer.setVisibility(View.INVISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * 将横幅广告视图放入容器
     */
    private void setCarouselContent() {
        // Does nothing before bindViews has created contentViewHolder. A View can have only one
        // parent, so the banner view is detached from any previous card before addView, which
        // would otherwise throw.
        if (contentViewHolder != null) {
            View view = screenSaverAd.adView;
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            contentViewHolder.container.removeAllViews();
            contentViewHolder.container.addView(view);
        }
    }


    private static void loadImage(ImageView view, String url) {
        if (view != null && !TextUtils.isEmpty(url)) {
            // Clears the old drawable first so the previous image is not shown while the new one
            // loads.
            view.setImageDrawable(null);
            ImageCacheManager.getInstance().displayImage(view, url);
        }
    }

    public final void updateAdView() {
        // Binding touches views, so calls from other threads are posted to the main looper through
        // RefreshViewTask; on the main thread it binds at once.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(new RefreshViewTask(this));
        } else {
            bindAdData();
        }
    }

    private boolean isAbAd() {
        return ad != null && getAdType() == AdType.AB;
    }


    /**
     * True only when the provider's ad object is an AdMob content ad; the object is read afresh on
     * every call.
     */
    private boolean isGoogleContentAd() {
        boolean result = false;
        if (ad != null) {
            Object adObject = ad.getAdData();
            if (adObject != null && adObject instanceof NativeContentAd) {
                result = true;
            }
        }

        return result;
    }


    private boolean isGoogleInstallAd() {
        boolean result = false;
        if (this.ad != null) {
            Object adObject = this.ad.getAdData();
            if (adObject != null && adObject instanceof NativeAppInstallAd) {
                result = true;
            }
        }
        return result;
    }


}
