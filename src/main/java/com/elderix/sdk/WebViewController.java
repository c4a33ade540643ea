/*
 * Holds the in-app browser's views and shared page state, which the click listeners,
 * CustomWebViewClient and CustomWebChromeClient read and write directly. updateNavigation re-lays
 * out the toolbar after page loads and custom-view changes. It shows back and forward when either
 * is possible, and otherwise widens and left-aligns the title and URL labels. goBack chooses
 * between leaving fullscreen, stepping back in history and closing the activity.
 */
package com.elderix.sdk;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elderix.sdk.state.DimenProvider;
import com.elderix.sdk.state.DimenProvider.DimenKey;
import com.elderix.sdk.state.ImageCache;
import com.elderix.sdk.ui.playback.ViewHost;
import com.elderix.sdk.util.ThreadUtils;

import java.net.URI;

public final class WebViewController {
    public RelativeLayout rootLayout = null;
    public ImageButton backButton = null;
    public ImageButton forwardButton = null;
    public ImageButton closeButton = null;
    public TextView titleView = null;
    public TextView urlView = null;
    public ProgressBarView progressBar = null;
    public WebView webView = null;
    public View customView = null;
    public CustomWebChromeClient chromeClient = null;
    /**
     * This text is shown under the SSL warning that CustomWebViewClient writes into the title.
     */
    public String sslHost = null;
    public ViewHost listener = null;
    public Activity activity = null;
    /**
     * This is the last URL from onPageStarted. onReceivedTitle turns it into the origin shown
     * under the title.
     */
    String currentUrl = null;
    /**
     * The flag is true from shouldOverrideUrlLoading until onPageFinished. Meanwhile the progress
     * bar is neither shown nor advanced.
     */
    boolean redirecting = false;
    boolean pageLoading = false;

    public WebViewController(Activity activity) {
        this.activity = activity;
    }

    // Shows the back/forward buttons only when navigation is possible and lays out the title to match.
    void updateNavigation(WebView view) {
        ImageCache imageCache = ImageCache.getInstance(this.activity);
        DimenProvider dimenProvider = DimenProvider.getInstance(this.activity);
        // A showing custom view enables back, so the back button can leave fullscreen through
        // goBack.
        boolean canGoBack = view.canGoBack() || this.chromeClient.isShowingCustomView();
        boolean canGoForward = view.canGoForward();
        RelativeLayout.LayoutParams titleLp = (RelativeLayout.LayoutParams) this.titleView.getLayoutParams();
        RelativeLayout.LayoutParams urlLp = (RelativeLayout.LayoutParams) this.urlView.getLayoutParams();
        if (canGoBack || canGoForward) {
            // Both buttons are shown together, and updateButton then enables or disables each one
            // separately.
            show(this.backButton);
            show(this.forwardButton);
            this.titleView.getLayoutParams().width = dimenProvider.getDimen(DimenKey.WEB_TITLE_W2);
            this.urlView.getLayoutParams().width = dimenProvider.getDimen(DimenKey.WEB_TITLE_W2);
            // A rule value of 0 removes RIGHT_OF, so the labels are positioned by
            // CENTER_HORIZONTAL instead.
            titleLp.addRule(RelativeLayout.RIGHT_OF, 0);
            urlLp.addRule(RelativeLayout.RIGHT_OF, 0);
            titleLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            urlLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            this.titleView.setGravity(Gravity.CENTER_HORIZONTAL);
            this.urlView.setGravity(Gravity.CENTER_HORIZONTAL);
            updateButton(imageCache, this.backButton, canGoBack, "btn_webview_back_nm.png", "btn_webview_back_at.png", "btn_webview_back_disable.png");
            updateButton(imageCache, this.forwardButton, canGoForward, "btn_webview_next_nm.png", "btn_webview_next_at.png", "btn_webview_next_disable.png");
        } else {
            hide(this.backButton);
            hide(this.forwardButton);
            // The wider title width and the left margin take over the space the hidden buttons
            // used.
            this.titleView.getLayoutParams().width = dimenProvider.getDimen(DimenKey.WEB_TITLE_W);
            this.urlView.getLayoutParams().width = dimenProvider.getDimen(DimenKey.WEB_TITLE_W);
            titleLp.leftMargin = dimenProvider.getDimen(DimenKey.WEB_TITLE_MG_L);
            urlLp.leftMargin = dimenProvider.getDimen(DimenKey.WEB_TITLE_MG_L);
            this.titleView.setGravity(Gravity.LEFT);
            this.urlView.setGravity(Gravity.LEFT);
        }
    }

    private static void show(View canvas) {
        if (canvas != null && canvas.getVisibility() != View.VISIBLE) {
            canvas.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View canvas) {
        if (canvas != null && canvas.getVisibility() != View.GONE) {
            canvas.setVisibility(View.GONE);
        }
    }

    public final void goBack() {
        try {
            // The order matters: fullscreen video is dismissed before history is used, and with no
            // history the screen closes.
            if (this.chromeClient.isShowingCustomView()) {
                this.chromeClient.onHideCustomView();
            } else if (this.webView.canGoBack()) {
                this.webView.goBack();
            } else {
                this.activity.finish();
            }
        } catch (Exception e) {
            // Any failure, for example a null chromeClient, falls back to closing the activity.
            this.activity.finish();
        }
    }

    /**
     * An enabled button gets its normal image and a touch listener built from the active and
     * normal images. A disabled button gets only the disabled image.
     */
    static void updateButton(ImageCache cache, ImageButton btn, boolean enable, String file, String active, String disable) {
        if (enable) {
            btn.setEnabled(true);
            btn.setBackgroundDrawable(cache.loadDrawable(file));
            btn.setOnTouchListener(ThreadUtils.createTouchListener(cache.loadDrawable(active), cache.loadDrawable(file)));
        } else {
            btn.setEnabled(false);
            btn.setBackgroundDrawable(cache.loadDrawable(disable));
        }
    }

    /**
     * Only the scheme and host are kept, joined by ://, so the path, query and port are dropped.
     * An unparsable or null URL gives an empty string.
     */
    static String getOrigin(String url) {
        String result = "";
        try {
            URI uri = new URI(url);
            result = uri.getScheme() + "://" + uri.getHost();
        } catch (Exception e) {
        }
        return result;
    }
}
