/*
 * Shows a landing page in a WebView, with a title, the URL, a spinning loading icon and a progress
 * bar. start() launches the activity with the URL as intent data. onCreate wires
 * PicksWebViewClient for link routing, with BrowserCallbackAdapter for finish and page-loaded
 * events, and ProgressChromeClient, which drives the progress bar through the shared
 * ProgressState. A static callback gets onSkip when the browser opens and is cleared on destroy.
 * Pause and resume are forwarded to the WebView and turn cookie sync off and on.
 */
package com.cmcm.orion.picks.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cmcm.orion.adsdk.R;
import com.cmcm.orion.picks.impl.PicksCallback;

public class PicksBrowser extends Activity implements View.OnClickListener {

    private static String TITLE_EXTRA = "web_title";
    /**
     * Static, so every instance shares it until onDestroy sets it back to null.
     */
    private static PicksCallback sharedCallback = null;
    private String url;
    private String title;
    private TextView urlView;
    private TextView titleView;
    private ImageView closeButton;
    BaseWebView webView;
    ProgressBar progressBar;
    ImageView loadingView;
    RotateAnimation spinAnimation;
    /**
     * Read and updated by ProgressChromeClient on each progress change.
     */
    ProgressState progressState = new ProgressState();

    static void hideLoading(PicksBrowser browser) {
        // spinAnimation is set only when a URL was loaded, so without a URL this does nothing. The
        // visibility check makes later calls do nothing once the icon is gone.
        if (browser.spinAnimation != null && browser.loadingView.getVisibility() == View.VISIBLE) {
            browser.loadingView.clearAnimation();
            browser.loadingView.setVisibility(View.GONE);
        }
    }

    public static void setSharedCallback(PicksCallback picksCallback) {
        sharedCallback = picksCallback;
    }

    public static void start(Context context, String url, String title) {

        // A null or empty URL opens nothing.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, PicksBrowser.class);
            intent.setData(Uri.parse(url));
            intent.putExtra(TITLE_EXTRA, title);
            // NEW_TASK lets a context that is not an activity, such as an application context,
            // start this activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setResult(Activity.RESULT_OK);
        // Window features must be requested before setContentView, which follows.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        getWindow().setFeatureInt(Window.FEATURE_PROGRESS,Window.PROGRESS_VISIBILITY_ON);
        setContentView(R.layout.cm_picks_browser);

        Uri data = getIntent().getData();

        if (data != null && data.toString() != null) {
            url = data.toString();
        }

        // May be null when the caller passed no title; the title view then shows no text.
        title = getIntent().getStringExtra(TITLE_EXTRA);

        closeButton = (ImageView) findViewById(R.id.browser_close);
        webView = (BaseWebView) findViewById(R.id.webview);
        titleView = (TextView) findViewById(R.id.webview_title);
        urlView = (TextView) findViewById(R.id.webview_url);
        progressBar = (ProgressBar) findViewById(R.id.progressbar_Horizontal);
        loadingView = (ImageView) findViewById(R.id.loading_cicle);

        // The shared callback is told onSkip as soon as the browser is created, before the page
        // loads.
        if (sharedCallback != null) {
            sharedCallback.onSkip();
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);

        // The spinner starts only when there is a URL to load; onPageLoaded later hides it through
        // hideLoading.
        Uri data2 = getIntent().getData();
        if (data2 != null && data2.toString() != null) {
            webView.loadUrl(data2.toString());

            // One full turn about the view's centre every 800 ms, repeating forever at constant
            // speed.
            spinAnimation = new RotateAnimation(0f, 359f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            spinAnimation.setDuration(800);
            spinAnimation.setRepeatMode(Animation.RESTART);
            spinAnimation.setRepeatCount(Animation.INFINITE);
            spinAnimation.setInterpolator(new LinearInterpolator());
            loadingView.startAnimation(spinAnimation);
            loadingView.setVisibility(View.VISIBLE);
        }

        PicksWebViewClient webViewClient = new PicksWebViewClient(this);

        // The client reaches the activity through this adapter for finish requests and page-loaded
        // events.
        webViewClient.listener = new BrowserCallbackAdapter(this);

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new ProgressChromeClient(this));

        titleView.setText(title);
        urlView.setText(url);

        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }

        // Cookies sync while the activity is shown; onPause stops the sync and onResume starts it
        // again.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by hash code, and only the close button acts.
        int id = v.hashCode();

        if (closeButton.hashCode() == id) {
            this.finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        CookieSyncManager.getInstance().stopSync();
        WebView pauseWebView = webView;
        // When the activity is finishing, loading stops and an empty URL replaces the page before
        // the WebView pauses.
        if (this.isFinishing()) {
            pauseWebView.stopLoading();
            pauseWebView.loadUrl("");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            pauseWebView.onPause();
        } else {
            // older WebViews hide onPause, so it is called by reflection
            try {
                // Any failure of the reflective call is ignored.
                ReflectHelper.invoke(pauseWebView, "onPause");
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CookieSyncManager.getInstance().startSync();
        WebView resumeWebView = webView;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            resumeWebView.onResume();
        } else {
            try {
                ReflectHelper.invoke(resumeWebView, "onResume");
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void finish() {
        Window window = getWindow();
        ViewGroup view = (ViewGroup) window.getDecorView();
        // Clearing the decor view's children detaches the WebView before the activity finishes;
        // onDestroy then destroys it.
        view.removeAllViews();

        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        webView.destroy();
        webView = null;
        // Clearing the static callback means a later browser has none unless it is set again.
        sharedCallback = null;
    }

}
