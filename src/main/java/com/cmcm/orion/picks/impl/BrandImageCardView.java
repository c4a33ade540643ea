/*
 * Shows a brand-screen ad as a single static or GIF image read from a local file, implementing the
 * card-view contract with video-related setters as no-ops and size or position getters returning
 * zero. bindAd must run first. It stores the ad, listener and image map, inflates the layout,
 * works out from the landing and package URLs which click path exists, and builds the image view.
 * Clicks on the image container report a click event, then open the detail image activity or go
 * through ClickHandler. The ad is removed from PicksManager for its posid on destroy, and when
 * isPrepared finds it unusable.
 */
package com.cmcm.orion.picks.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cmcm.orion.adsdk.Const;
import com.cmcm.orion.adsdk.R;
import com.cmcm.orion.picks.api.BrandScreenAd;
import com.cmcm.orion.picks.api.BrandScreenCardView;
import com.cmcm.orion.picks.api.CardData;
import com.cmcm.orion.picks.click.ClickHandler;
import com.cmcm.orion.picks.api.AdReportSender;
import com.cmcm.orion.picks.core.CommonAdClickHelper;
import com.cmcm.orion.picks.util.AdItem;
import com.cmcm.orion.utils.NetworkUtils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;

public final class BrandImageCardView extends BrandScreenCardView implements View.OnClickListener {
    private Context mContext;
    AdItem adData;
    String posId;
    private TextView sponsoredView;
    private TextView secondsView;
    private FrameLayout imageContainer;
    BrandScreenAd listener;
    private boolean showSponsored = true;
    /**
     * Maps the remote image URL to a local file path; bindAd looks it up with the item's image
     * URL.
     */
    private HashMap<String, String> imageMap;
    /**
     * Both flags start true but bindAd recomputes them from the item's URLs.
     */
    private boolean hasLanding = true;
    private boolean hasPkgUrl = true;
    /**
     * When true, onClick returns at once and no click path runs.
     */
    private boolean externalLanding = false;
    Handler mHandler;
    Runnable showRunnable = new ViewShowChecker(this);
    boolean clickable;

    public BrandImageCardView(Context context) {
        super(context, null, 0);
        this.mContext = context;
        // The no-argument Handler binds to the constructing thread's Looper, so the view must be
        // created on a Looper thread such as the main thread.
        this.mHandler = new Handler();
    }

    @Override
    public int getMtType() {
        // Returns 0 until bindAd has set an ad.
        return this.adData != null ? this.adData.getMtType() : 0;
    }

    @Override
    public void setShowMuteButton(boolean b) {

    }

    @Override
    public void setShowSkipButton(boolean b) {

    }

    @Override
    public void setShowCountDownView(boolean b) {

    }

    @Override
    public void setShowReplayButton(boolean b) {

    }

    @Override
    public void setShowLearnMoreButton(boolean b) {

    }

    @Override
    public int getCurrentPosition() {
        return 0;
    }

    @Override
    public void setShowSponsoredView(boolean b) {
        this.showSponsored = b;
        if (this.sponsoredView != null) {
            if (this.showSponsored) {
                // Showing leaves the current visibility unchanged; only hiding alters it.
                this.sponsoredView.setVisibility(this.sponsoredView.getVisibility());
            }
            else {
                this.sponsoredView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setClickNotToFull(boolean b) {

    }

    @Override
    public long getVideoSize() {
        return 0;
    }

    @Override
    public long getVideoDuration() {
        return  0;
    }

    @Override
    public void setAutoReplay(boolean b) {

    }

    @Override
    public boolean isPrepared() {
        // Returns false with no ad. Example: a shown ad in show mode 2 returns false without
        // removal. An unshown, available ad with the network up returns true. Any other case
        // removes the ad from PicksManager and returns false.
        if (this.adData != null) {
            // An ad that was already shown is only usable again in show mode 1
            if (this.adData.getShowMode() != 1 && this.adData.isShowed()) {
                return false;
            }

            if (this.adData.isAvailAble() && NetworkUtils.isNetworkAvailable(mContext)) {
                return true;
            }

            if (this.adData != null) {
                PicksManager.getInstance(this.getContext(), this.adData.getPosid()).removeAd(this.adData);
            }
        }

        return false;
    }

    @Override
    public void setVerticalCardLearnMoreVisibility(boolean b) {

    }

    @Override
    public void bindData(CardData cardData) {

    }

    @Override
    public void onClick(View v) {
        if ((System.currentTimeMillis() < 200L) || externalLanding || v.getId() != R.id.feed_item_image_view) {
            return;
        }

        boolean opened = false;
        // The landing path takes priority: with both URLs present, only the detail activity opens,
        // and the package path runs only when there is no landing URL.
        if (this.hasLanding) {
            AdReportSender.reportEvent("click", this.adData, this.posId, "");
            this.listener.reportEvent(Const.Event.CLICKED);

            if (!externalLanding) {
                Intent intent = new Intent(this.mContext, BrandScreenDetailImageActivity.class);
                // NEW_TASK is needed because mContext may not be an Activity, and starting an
                // activity from a non-Activity context requires it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // The intent carries no extras, so the ad and image map reach the activity through
                // this static setter, which must run before startActivity.
                BrandScreenDetailImageActivity.setData(adData, imageMap);
                this.mContext.startActivity(intent);
            }

            opened = true;
        }

        if (!opened && this.hasPkgUrl) {
            AdReportSender.reportEvent("click", this.adData, this.posId, "");
            this.listener.reportEvent(Const.Event.CLICKED);

            if (!this.externalLanding) {
                String pkgUrl = this.adData.getPkgUrl();
                CommonAdClickHelper clickHelper = new CommonAdClickHelper(this.getContext());
                pkgUrl.trim();

                ClickHandler.clickAd(this.getContext(), this.adData.getPosid(), this.adData, "");
            }
        }
    }

    @Override
    public void setExternalOpenLandingPage(boolean b) {
        this.externalLanding = b;
    }

    public boolean bindAd(AdItem item, HashMap<String, String> map, BrandScreenAd ad) {
        // Any null argument returns false and leaves the view unbound.
        if (item == null || map == null || ad == null) {
            return false;
        }

        this.adData             = item;
        this.listener           = ad;
        this.imageMap           = map;
        this.posId              = item.getPosid();
        Context context         = this.mContext;

        // GET_VIEW is reported before inflation, so it is sent even when building the image later
        // fails.
        this.listener.reportEvent(Const.Event.GET_VIEW);
        // Inflates into this view as its root, so the findViewById calls below search this card.
        View.inflate(context, R.layout.brand_image_top_layout_s, this);

        imageContainer = (FrameLayout) findViewById(R.id.feed_item_image_view);
        imageContainer.setOnClickListener(this);
        sponsoredView = (TextView) findViewById(R.id.sponsored_view);
        secondsView   = (TextView) findViewById(R.id.button_seconds);
        secondsView.setVisibility(View.GONE);

        String landUrl = adData.getLandingUrl();
        String pkgUrl = adData.getPkgUrl();

        hasLanding = !TextUtils.isEmpty(landUrl);
        hasPkgUrl = !TextUtils.isEmpty(pkgUrl);

        String imageUri = item.getImageUrl();
        View imageView = null;
        // The URL's extension chooses the decoder: "gif" streams the file into createVastView, and
        // anything else decodes a bitmap for createImageView.
        String extension = AdMediaUtils.getFileExtension(imageUri);

        // Any Throwable, such as an unreadable file, leaves imageView null and makes bindAd return
        // false.
        try {
            if ("gif".equalsIgnoreCase(extension)) {
                InputStream stream = new FileInputStream(map.get(imageUri));
                imageView = AdMediaUtils.createVastView(stream, getContext());
            } else {
                String localPath = map.get(imageUri);
                Bitmap bitmap   = BitmapFactory.decodeFile(localPath);
                imageView = AdMediaUtils.createImageView(bitmap, getContext());
            }
        } catch (Throwable ignored) {
            new StringBuilder("build error: ").append(ignored.getMessage());
        }

        if (imageView != null) {
            // MATCH_PARENT, so the image fills the container in both directions.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            imageContainer.addView(imageView, params);
        } else {
            // The ad, listener and map are already stored at this point even though binding
            // reports failure.
            return false;
        }

        return true;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Posted on every change to VISIBLE, so showRunnable can run more than once.
        if (visibility == View.VISIBLE && this.mHandler != null) {
            this.mHandler.post(this.showRunnable);
        }
    }

    @Override
    public void onDestroy() {
        // Does nothing before bindAd, since adData is still null.
        if (this.adData != null) {
            PicksManager.getInstance(this.getContext(), this.adData.getPosid()).removeAd(this.adData);
        }
    }
}
