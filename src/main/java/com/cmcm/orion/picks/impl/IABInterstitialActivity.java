/*
 * Full-screen interstitial activity that looks up its ad by the long key in the intent extra
 * ad_key, taken from a static map of weak references. The entry is removed under the map's lock,
 * so each key is picked up by at most one screen, and the weak reference lets the ad be collected
 * while waiting. Back and destroy both lead to dismissAd, which posts an InterstitialClickTask to
 * the main thread.
 */
package com.cmcm.orion.picks.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.cmcm.orion.adsdk.R;
import com.cmcm.orion.picks.api.EmptyCardHolder;
import com.cmcm.orion.utils.MainThreadExecutor;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class IABInterstitialActivity extends Activity {

    private boolean dismissing;
    /**
     * Shared by all instances and guarded by its own monitor; entries are removed as soon as a
     * screen picks them up.
     */
    private static HashMap<Long, WeakReference<EmptyCardHolder>> pendingAds = new HashMap<>();
    EmptyCardHolder ad;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_iab_interstitial);
        getSystemService(Context.AUDIO_SERVICE);
        Intent intent = getIntent();
        Long adKey = null;
        if (intent != null) {
            // With no extra present the key is 0.
            adKey = intent.getLongExtra("ad_key", 0L);
            intent.getIntExtra("ad_display_time", 0);
        }
        synchronized (IABInterstitialActivity.pendingAds) {
            if (adKey != null) {
                WeakReference<EmptyCardHolder> ref = pendingAds.remove(adKey);
                if (ref != null) {
                    ad = ref.get();
                }
            }
        }
        // A missing entry or a cleared reference closes the screen at once.
        if (ad == null) {
            finish();
            return;
        }
        View closeButton = findViewById(R.id.close_button);
        closeButton.setOnClickListener(new CloseClickListener(this));
        RelativeLayout contentLayout = (RelativeLayout) this.findViewById(R.id.ac_container);
        contentLayout.removeAllViews();
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismissAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forces portrait each time the screen resumes.
        if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ad != null) {
            dismissAd();
            ad = null;
        }
    }

    /**
     * The dismissing flag makes the task get posted at most once even though both onBackPressed
     * and onDestroy call this.
     */
    final void dismissAd() {
        if (!dismissing) {
            dismissing = true;
            MainThreadExecutor.execute(new InterstitialClickTask(this));
        }
    }
}
