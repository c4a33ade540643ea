/*
 * Activity that builds a browser screen in code and hands every part to a WebViewController. The
 * screen has a title bar with back, forward and close buttons and two text lines, a thin progress
 * bar, and a WebView whose chrome and page clients also receive the controller. The back key and
 * teardown both go through the controller. When the activity is destroyed, the WebView is handed
 * to the controller's ViewHost for release.
 */
package com.torrobex.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elderix.sdk.BackClickListener;
import com.elderix.sdk.CloseClickListener;
import com.elderix.sdk.CustomWebChromeClient;
import com.elderix.sdk.CustomWebViewClient;
import com.elderix.sdk.ForwardClickListener;
import com.elderix.sdk.ProgressBarView;
import com.elderix.sdk.WebViewController;
import com.elderix.sdk.WebViewReleaseCallback;
import com.elderix.sdk.state.DimenProvider;
import com.elderix.sdk.state.DimenProvider.DimenKey;
import com.elderix.sdk.ui.playback.ViewHost;

/**
 * The in-app browser an ad's click opens: a title bar (back, forward, title and origin, close), a
 * progress bar and the page given in the "mUrlPath" extra.
 */
public class WebViewActivity extends Activity {
    /**
     * Null until onCreate runs, which is why onKeyDown and onDestroy check it.
     */
    private WebViewController controller = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extras bundle gives a null URL, which finishes the activity once the views are
        // built.
        String url = getIntent().getExtras() != null ? getIntent().getExtras().getString("mUrlPath") : null;
        WebViewController c = new WebViewController(this);
        // Stored before any view exists, so onKeyDown and onDestroy see it even if onCreate
        // finishes early.
        this.controller = c;
        DimenProvider dimens = DimenProvider.getInstance(this);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are dp converted to pixels and truncated: at density 1.5 the bar is 72 px, the
        // buttons 60 px, and the progress bar 4 px rather than 4.5.
        int barHeight = (int) (48 * density);
        int buttonSize = (int) (40 * density);

        c.rootLayout = new RelativeLayout(this);
        c.rootLayout.setBackgroundColor(Color.WHITE);
        RelativeLayout bar = new RelativeLayout(this);
        // Generated ids are needed because RelativeLayout rules refer to views by id; the progress
        // bar is placed below the bar this way.
        bar.setId(View.generateViewId());
        bar.setBackgroundColor(Color.parseColor("#F2F2F2"));
        // -1 is MATCH_PARENT here, and -2 below is WRAP_CONTENT.
        c.rootLayout.addView(bar, new RelativeLayout.LayoutParams(-1, barHeight));

        c.backButton = new ImageButton(this);
        c.backButton.setId(View.generateViewId());
        c.backButton.setOnClickListener(new BackClickListener(c));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        bar.addView(c.backButton, lp);
        c.forwardButton = new ImageButton(this);
        c.forwardButton.setId(View.generateViewId());
        c.forwardButton.setOnClickListener(new ForwardClickListener(c));
        lp = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        // Forward sits to the right of back, so back needs an id.
        lp.addRule(RelativeLayout.RIGHT_OF, c.backButton.getId());
        bar.addView(c.forwardButton, lp);
        // This button gets no id because no rule refers to it.
        c.closeButton = new ImageButton(this);
        c.closeButton.setOnClickListener(new CloseClickListener(c));
        lp = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(c.closeButton, lp);
        // the SDK's art has no image for this button: its word goes over it (taps fall through)
        TextView closeLabel = new TextView(this);
        closeLabel.setText("Close");
        closeLabel.setTextColor(Color.BLACK);
        closeLabel.setTextSize(12);
        closeLabel.setGravity(Gravity.CENTER);
        lp = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Added after the button, so it draws on top at the same right-aligned spot and size.
        bar.addView(closeLabel, lp);

        c.titleView = new TextView(this);
        c.titleView.setId(View.generateViewId());
        c.titleView.setSingleLine(true);
        c.titleView.setTextColor(Color.BLACK);
        // The title has no vertical rule, so it sits at the top of the bar; its width and left
        // margin come from DimenProvider.
        lp = new RelativeLayout.LayoutParams(dimens.getDimen(DimenKey.WEB_TITLE_W), -2);
        lp.leftMargin = dimens.getDimen(DimenKey.WEB_TITLE_MG_L);
        bar.addView(c.titleView, lp);
        c.urlView = new TextView(this);
        c.urlView.setSingleLine(true);
        c.urlView.setTextColor(Color.DKGRAY);
        lp = new RelativeLayout.LayoutParams(dimens.getDimen(DimenKey.WEB_TITLE_W), -2);
        lp.leftMargin = dimens.getDimen(DimenKey.WEB_TITLE_MG_L);
        // The URL line stacks under the title with the same width and margin.
        lp.addRule(RelativeLayout.BELOW, c.titleView.getId());
        bar.addView(c.urlView, lp);
        WebViewController.hide(c.backButton);
        WebViewController.hide(c.forwardButton);

        c.progressBar = new ProgressBarView(this);
        c.progressBar.setId(View.generateViewId());
        // 3 dp high and full width, between the bar and the page.
        lp = new RelativeLayout.LayoutParams(-1, (int) (3 * density));
        lp.addRule(RelativeLayout.BELOW, bar.getId());
        c.rootLayout.addView(c.progressBar, lp);

        c.webView = new WebView(this);
        ViewHost.applyBaseSettings(c.webView.getSettings());
        // The chrome client is kept on the controller as well as set on the WebView.
        c.chromeClient = new CustomWebChromeClient(c);
        c.webView.setWebChromeClient(c.chromeClient);
        c.webView.setWebViewClient(new CustomWebViewClient(c));
        lp = new RelativeLayout.LayoutParams(-1, -1);
        lp.addRule(RelativeLayout.BELOW, c.progressBar.getId());
        c.rootLayout.addView(c.webView, lp);
        // Set before the null-URL check, so onDestroy, which follows finish(), can still pass the
        // WebView to it.
        c.listener = new ViewHost();
        setContentView(c.rootLayout);

        // The views are built first, so finishing here still leaves a complete controller for
        // onDestroy.
        if (url == null) {
            finish();
            return;
        }
        // The host of the start URL is kept on the controller; Uri.getHost gives null for a URL
        // without one.
        c.sslHost = android.net.Uri.parse(url).getHost();
        c.webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Once the controller exists, the back key is always consumed, and the controller's goBack
        // decides what going back does.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.controller != null) {
            this.controller.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (this.controller != null && this.controller.webView != null) {
            // The WebView is handed to the listener with a release callback bound to the
            // controller, rather than being torn down here.
            this.controller.listener.removeView(this.controller.webView, new WebViewReleaseCallback(this.controller));
        }
        super.onDestroy();
    }
}
