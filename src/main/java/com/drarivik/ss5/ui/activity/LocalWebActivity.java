/*
 * Shows one of two hosted web pages, chosen by the launch extra. A value of 1 loads the privacy
 * page and 3 the terms page under the configured site host, each with its own title. Any other
 * value leaves the URL empty, and the activity finishes. The WebView runs with JavaScript and DOM
 * storage, uses LocalWebViewClient, and exposes FeedbackJsInterface to page scripts under the name
 * android. Starts that carry route_from_screen_lock show over the lock screen and finish as soon
 * as they pause.
 */
package com.drarivik.ss5.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.AppInitializer;
import com.alterel.theme.lockscreen.chargemaster.R;
import com.alterel.web.WebEnvironment;
import com.drarivik.ss5.util.WebViewCacheUtil;
import com.drarivik.ss5.ui.widget.AnimImageView;
import android.webkit.WebView;

public class LocalWebActivity extends CMBaseActivity {
    WebView webView;
    AnimImageView animImage;
    TextView titleView;
    ImageView iconView;
    Button retryButton;
    /**
     * Counts the reloads requested through onRetry.
     */
    int retryCount = 0;
    private int launchType;
    private boolean routeFromScreenLock = false;
    Handler mHandler = new EmptyMessageHandler();

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.o);

        if (WebViewCacheUtil.ensureWebViewCacheDb(this)) {
            finish();
        }

        // Reading an extra fails when the intent carries data that cannot be unparcelled
        try {
            getIntent().getStringExtra("SecurityCheck");
        } catch (Exception e) {
            finish();
            return;
        }
        webView = (WebView) findViewById(R.id.e8);
        animImage = (AnimImageView) findViewById(R.id.e9);
        titleView = (TextView) findViewById(R.id.ea);
        iconView = (ImageView) findViewById(R.id.e_);
        retryButton = (Button) findViewById(R.id.eb);
        findViewById(R.id.e5).setOnClickListener(new LocalWebCloseListener(this));

        LocalWebViewClient webViewClient = new LocalWebViewClient(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new FeedbackJsInterface(this), "android");
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(webViewClient);

        WebEnvironment.prepare(AppInitializer.getContext());
        WebEnvironment.initialize(AppInitializer.getContext());
        new WebEnvironment();

        // Is -1 when the extra is missing, which matches neither page, so the activity finishes.
        launchType = getIntent().getIntExtra("launch", -1);
        if (getIntent().hasExtra("expand")) {
            getIntent().getStringExtra("expand");
        }

        if (getIntent().hasExtra("top")) {
            getIntent().getBooleanExtra("top", false);
        }

        routeFromScreenLock = getIntent().getBooleanExtra("route_from_screen_lock", false);
        if (routeFromScreenLock) {
            // Together these let the page appear above the keyguard and ask the system to dismiss
            // a non-secure one.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }

        String url = "";
        // The site's host comes from a setting, so a run can point it at this machine.
        String site = System.getProperty("chargemaster.site.host", "https://www.appvendor.example");
        // Example: launch=3 gives the site host followed by /protocol/site/tos.html.
        if (launchType == 1) {
            showTitle(getString(R.string.k9));
            url = site + "/protocol/site/privacy.html";
        } else if (launchType == 3) {
            showTitle(getString(R.string.k1));
            url = site + "/protocol/site/tos.html";
        }
        if (TextUtils.isEmpty(url)) {
            finish();
        } else {
            webView.loadUrl(url);
        }
    }

    private void showTitle(String title) {
        ((TextView) findViewById(R.id.e7)).setText(title);
    }

    /**
     * A non-negative id, so CMBaseActivity paints the status bar strip and lets the first content
     * child fit system windows instead of padding the content.
     */
    public final int getStatusBarColor() {
        return R.color.gr;
    }

    public void onFeedback(View view) {
    }

    protected void onPause() {
        super.onPause();
        // A page opened over the lock screen does not outlive leaving it; it closes on any pause.
        if (routeFromScreenLock) {
            finish();
        }
    }

    /**
     * Makes the WebView visible again before reloading the current page.
     */
    public void onRetry(View view) {
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
            retryCount += 1;
            webView.reload();
        }
    }
}
