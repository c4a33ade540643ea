/*
 * Portrait full-screen detail screen for an image ad: a web page from the ad's detail URL, with
 * the package URL as a fallback, plus the ad image loaded from a local file. The static setData
 * must supply the ad and the extras map before launch, or onCreate finishes at once. The activity
 * registers for screen broadcasts in onCreate and removes them in onDestroy. A home-key broadcast
 * or a reset callback finishes it.
 */
package com.cmcm.orion.picks.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cmcm.orion.adsdk.R;
import com.cmcm.orion.picks.util.AdItem;
import com.cmcm.orion.picks.webview.BaseWebView;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;

public class BrandScreenDetailImageActivity extends Activity implements View.OnClickListener, PicksCallback {

    /**
     * Static values from setData, shared by all instances. extras maps the image URL to its local
     * file path.
     */
    private static AdItem adData;
    private static HashMap<String, String> extras;
    private BaseWebView webView;
    private FrameLayout imageContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdMediaUtils.hideSystemUi(window);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_brand_detail_image_s);

        // Finishes before any view lookup, so a missing setData leaves no web view or receiver to
        // clean up.
        if (adData == null || extras == null) {
            finish();
            return;
        }
        webView = (BaseWebView) findViewById(R.id.brand_news_webview);
        imageContainer = (FrameLayout) findViewById(R.id.feed_item_image_view);
        imageContainer.setOnClickListener(this);

        // This screen has no video, so the countdown view is hidden.
        findViewById(R.id.button_seconds).setVisibility(View.GONE);

        findViewById(R.id.brand_back).setOnClickListener(this);
        // The detail URL is preferred and the package URL is the fallback. When both are empty, no
        // page is loaded.
        String url = adData.getDetailUrl();
        String urlPkg = adData.getPkgUrl();
        if (!TextUtils.isEmpty(url)) {
            loadWebPage(url);
        } else if (!TextUtils.isEmpty(urlPkg)) {
            loadWebPage(urlPkg);
        }
        // Both registrations are undone in onDestroy.
        VastReceiver.registerScreenReceiver(this);
        VastReceiver.addListener(this);

        loadImage(adData, extras);
    }

    public static void setData(AdItem videoAd, HashMap<String, String> extras) {
        BrandScreenDetailImageActivity.adData = videoAd;
        BrandScreenDetailImageActivity.extras = extras;
    }

    /**
     * The extension is the text after the last dot, so "a/b.GIF" gives "GIF". A gif is
     * case-insensitively streamed into a GifMovieView; anything else is decoded and stretched
     * FIT_XY. A URL without a dot treats the whole URL as the extension. A missing file path or
     * any error adds nothing. Returns true only when a view was added.
     */
    private boolean loadImage(AdItem adModel, HashMap<String, String> extras) {
        boolean result = false;
        if (adModel != null && extras != null) {
            View imageView = null;
            String url = adModel.getImageUrl();
            String extension = "";
            if (!TextUtils.isEmpty(url)) {

                String[] words = url.split("\\.");

                extension = words.length > 0 ? words[words.length - 1] : "";
                extension = extension.trim();
            }
            try {
                if (!"gif".equalsIgnoreCase(extension)) {
                    Bitmap bitmap = BitmapFactory.decodeFile(extras.get(url));
                    imageView = new ImageView(this);
                    ((ImageView) imageView).setImageBitmap(bitmap);
                    ((ImageView) imageView).setScaleType(ImageView.ScaleType.FIT_XY);
                } else {
                    InputStream in = new FileInputStream(extras.get(url));
                    imageView = new GifMovieView(this);
                    imageView.setLayoutParams(new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT));
                    boolean success = ((GifMovieView) imageView).setGifStream(in);
                    if (!success) {
                        imageView = null;
                    }
                }

            } catch (Throwable t) {
                imageView = null;
            }
            if (imageView != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                imageContainer.addView(imageView, params);
                result = true;
            }
        }
        return result;
    }

    /**
     * Enables JavaScript and DOM storage and allows zoom without on-screen controls. It also uses
     * the single-column layout and font size 16, and routes links through
     * ExternalLinkWebViewClient.
     */
    private void loadWebPage(String url) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setDefaultFontSize(16);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new ExternalLinkWebViewClient());
        webView.loadUrl(url);
    }

    /**
     * Only the back button acts here.
     */
    @Override
    public void onClick(View view) {

        if (System.currentTimeMillis() < 200) {
            return;
        }

        final int id = view.getId();
        if (id == R.id.brand_back) {
            finish();
        }

    }

    @Override
    public final void onReset() {
        finish();
    }

    @Override
    public final void onStopped() {

    }

    @Override
    public final void onTick() {

    }

    /**
     * A home-key broadcast closes the activity.
     */
    @Override
    public final void onIntent(Intent intent) {

        String reason = intent.getStringExtra("reason");
        if ("homekey".equals(reason)) {
            finish();
        }
    }

    /**
     * Destroys the web view when one was created, then removes the listener and the screen
     * receiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (webView != null) {
            webView.destroy();
        }
        VastReceiver.removeListener(this);
        VastReceiver.unregisterScreenReceiver(this);
    }
}
