/*
 * When run, creates a MoPub banner view and starts a single request with autorefresh off. The
 * result reaches the callback through a MoPubBannerListener that shares this loader's AdLoadTimer.
 */
package com.alterel.screensave.newscreensaver;

import android.content.Context;

import com.mopub.mobileads.MoPubView;

public final class MoPubBannerLoader implements Runnable {
    private AdLoadTimer loader;
    private Context context;
    private AdBannerCallback listener;

    public MoPubBannerLoader(AdLoadTimer loader, Context context, AdBannerCallback callback) {
        this.loader = loader;
        this.context = context;
        listener = callback;
    }

    @Override
    public void run() {
        AdLoadTimer myLoader = this.loader;
        Context myContext = this.context;
        AdBannerCallback callback = this.listener;
        try {
            MoPubView mopubView = new MoPubView(myContext);
            mopubView.setBannerAdListener(new MoPubBannerListener(myLoader, callback));
            mopubView.setAutorefreshEnabled(false);
            mopubView.setAdUnitId("YOUR_MOPUB_AD_UNIT_ID");
            mopubView.loadAd();

            // The listener reads these values to compute the load duration and to decide whether a
            // result is still awaited.
            myLoader.mStartLoadTime = System.currentTimeMillis();
            myLoader.isLoading.set(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
