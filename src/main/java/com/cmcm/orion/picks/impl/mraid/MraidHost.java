/*
 * Runs an MRAID creative for one banner and keeps its state: loading, default, expanded, resized
 * or hidden. The constructor builds defaultView, which holds defaultContainer, which holds
 * mainWebView, and wires mainBridge to that web view; load then adds mraid.js and hands
 * defaultView to the HtmlBridge. The page's calls reach PageListener through the bridge, which
 * forwards them to expand, resize, close, toggle and changeState. Each state change goes to both
 * bridges and schedules a layout pass that re-sends geometry. Expanded and resized ads share a
 * single layer container added to the anchor view; resize and expand reuse it, and close removes
 * it.
 */
package com.cmcm.orion.picks.impl.mraid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cmcm.orion.picks.impl.PicksCallback;
import com.cmcm.orion.picks.impl.bridge.ClickRouter;
import com.cmcm.orion.picks.impl.bridge.OpenMode;
import com.cmcm.orion.utils.NetworkUtils2;
import com.cmcm.orion.utils.ScreenUtils;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * The MRAID controller of a banner. The creative runs in a BridgeWebView inside an MraidContainer
 * of defaultView; the page's mraid calls (open, close, expand, resize, useCustomClose,
 * setOrientationProperties) arrive through mainBridge (or expandBridge for a two-part expand),
 * and state, size and position go back to the page as JavaScript.
 */
public final class MraidHost {
    final Context mContext;
    final FrameLayout defaultView;
    final WebBridge mainBridge;
    /**
     * Its listener is MraidListener, not pageListener. It has a web view only after expand was
     * given a url, until close detaches it.
     */
    final WebBridge expandBridge;
    final ExpandProperties expandProperties = new ExpandProperties();
    /**
     * Sent to the page as its supports flags: sms, tel and inlineVideo on, calendar and
     * storePicture off.
     */
    final Map<String, Boolean> supports = new HashMap<>();
    final ViewportState viewport;
    private final HtmlBridge htmlBridge;
    private final PageListener pageListener = new PageListener();
    private final MraidContainer defaultContainer;
    private final BridgeWebView mainWebView;
    /**
     * The container an expanded or resized ad lives in. Null in the loading, default and hidden
     * states.
     */
    private MraidContainer layer;
    /**
     * Holds the pending ViewHolder, so a new layout request can cancel the previous one.
     */
    private final HandlerHolder layoutWaiter = new HandlerHolder();
    private final OrientationReceiver orientationReceiver = new OrientationReceiver(this);
    private boolean allowOrientationChange = true;
    /**
     * The activity's requested orientation from before the ad first forced one. close restores it
     * and sets this back to null; null means nothing to restore.
     */
    private Integer savedOrientation;
    /**
     * Only PageListener.onEnd and setState change it. expand and resize check it before acting.
     */
    String state = "loading";

    public MraidHost(Context context, HtmlBridge htmlBridge) {
        this.mContext = context;
        this.htmlBridge = htmlBridge;
        this.viewport = new ViewportState(context);
        this.supports.put("sms", true);
        this.supports.put("tel", true);
        this.supports.put("calendar", false);
        this.supports.put("storePicture", false);
        this.supports.put("inlineVideo", true);
        this.mainBridge = new WebBridge(this.pageListener);
        this.expandBridge = new WebBridge(new MraidListener(this));
        this.defaultView = new FrameLayout(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                // The receiver's mContext doubles as a "registered" flag. It is set before
                // registering and cleared if registering throws, so onDetachedFromWindow
                // unregisters only a receiver that was actually registered.
                orientationReceiver.mContext = mContext;
                try {
                    mContext.registerReceiver(orientationReceiver, new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED));
                } catch (Exception e) {
                    orientationReceiver.mContext = null;
                }
            }

            @Override
            protected void onDetachedFromWindow() {
                super.onDetachedFromWindow();
                if (orientationReceiver.mContext != null) {
                    orientationReceiver.mContext = null;
                    mContext.unregisterReceiver(orientationReceiver);
                }
            }

            @Override
            protected void onWindowVisibilityChanged(int visibility) {
                super.onWindowVisibilityChanged(visibility);
                // Window visibility is the page's viewability. Both bridges get it; the expand
                // bridge drops it while it has no web view.
                pageListener.onVisibilityChanged(visibility == View.VISIBLE);
            }
        };
        this.mainWebView = new BridgeWebView(context);
        this.defaultContainer = new MraidContainer(context);
        this.defaultContainer.addView(this.mainWebView);
        this.defaultView.addView(this.defaultContainer);
        // Attaching before load installs the clients first, so the first page finish (which calls
        // onEnd) is not missed.
        this.mainBridge.attach(this.mainWebView);
    }

    /**
     * Loads the creative with mraid.js in front of it and hands defaultView to the banner
     * (HtmlBridge.viewAttached); the page gets its ready event once it has loaded.
     */
    public final void load(String html) {
        // The script tag comes first in the document, so mraid is defined before the creative's
        // own scripts run.
        this.mainWebView.loadDataWithBaseURL(null, withMraidScript(html), "text/html", "UTF-8", null);
        this.htmlBridge.viewAttached(this.defaultView);
    }

    private String withMraidScript(String html) {
        String script = "";
        try {
            // A missing or unreadable asset leaves the script empty; the creative still loads,
            // just without mraid.
            script = NetworkUtils2.readString(this.mContext.getAssets().open("mraid.js"), null);
        } catch (Exception e) {
        }
        return "<script>" + script + "</script>" + html;
    }

    static String getPlacement(MraidHost host) {
        // Returns "inline" for every host.
        return "inline";
    }

    /** The root view the ad may take when it expands or resizes; null while not on screen. */
    final View getAnchorView() {
        View root = this.defaultView.getRootView();
        // A detached view is its own root, which is how "not on screen" is detected; showInLayer
        // then refuses with an error.
        if (root == this.defaultView) {
            return null;
        }
        View content = root.findViewById(android.R.id.content);
        // Prefers the content frame; otherwise the layer goes into the root view itself.
        return content != null ? content : root;
    }

    /** Once the views are laid out, sends the viewport to the page, then runs callback. */
    final void postLayoutTask(Runnable callback) {
        // Only the latest request survives: the pending ViewHolder's posted task is removed before
        // a new one is made.
        if (this.layoutWaiter.delegate != null) {
            this.layoutWaiter.delegate.cancel();
        }
        // Measures the layer when there is one, since that is where the ad currently shows.
        View current = this.layer != null ? this.layer : this.defaultContainer;
        // Waits for both defaultView and the current container, so that both the default and the
        // current position come from laid-out views.
        this.layoutWaiter.delegate = new ViewHolder(this.layoutWaiter.mHandler, this.defaultView, current);
        this.layoutWaiter.delegate.start(new PositionUpdateTask(this, current, callback));
    }

    /** mraid.open: the ad's click, then the link opens (store, app, browser or Orion deep link). */
    final void openUri(String url) {
        // The click is reported first, so it counts even when no mode opens the link.
        this.htmlBridge.load();
        openLink(this.mContext, url, this.htmlBridge);
    }

    static void openLink(Context context, String url, HtmlBridge htmlBridge) {
        // An oriondeeplink link is accepted by ORION_DEEP_LINK, which opens nothing, so the scheme
        // check below passes it to the HtmlBridge instead.
        new ClickRouter().withModes(OpenMode.IGNORE_ABOUT_SCHEME, OpenMode.OPEN_APP_MARKET,
                OpenMode.OPEN_NATIVE_BROWSER, OpenMode.OPEN_IN_APP_BROWSER, OpenMode.ORION_DEEP_LINK)
                .build().open(context, url);
        Uri uri = Uri.parse(url);
        // Parsed again because the router only reports true or false, not which mode took the
        // link.
        if ("oriondeeplink".equals(uri.getScheme())) {
            htmlBridge.uriClicked(uri);
        }
    }

    /** mraid.close: an expanded or resized ad goes back to the banner; a banner hides. */
    final void close() {
        if ("expanded".equals(this.state) || "resized".equals(this.state)) {
            ((ViewGroup) this.layer.getParent()).removeView(this.layer);
            this.layer = null;
            // Only a two-part expand attaches the expand bridge. Detaching drops its runner, so
            // later state updates no longer reach the discarded page.
            if (this.expandBridge.isExpanded()) {
                this.expandBridge.detach();
            }
            // After a one-part expand or a resize, the main web view sits in the layer; here it
            // returns to defaultContainer.
            if (this.mainWebView.getParent() != this.defaultContainer) {
                ((ViewGroup) this.mainWebView.getParent()).removeView(this.mainWebView);
                this.defaultContainer.addView(this.mainWebView);
            }
            // Restores the orientation saved when the ad first forced one, so the app gets its own
            // setting back.
            if (this.savedOrientation != null && this.mContext instanceof Activity) {
                ((Activity) this.mContext).setRequestedOrientation(this.savedOrientation);
                this.savedOrientation = null;
            }
            setState("default");
        } else if ("default".equals(this.state)) {
            // INVISIBLE keeps the banner's space in the layout. In the loading and hidden states,
            // close does nothing.
            this.defaultView.setVisibility(View.INVISIBLE);
            setState("hidden");
        }
    }

    /** mraid.useCustomClose: the ad draws its own close button, so ours is hidden. */
    final void toggle(boolean useCustomClose) {
        this.expandProperties.useCustomClose = useCustomClose;
        // Without a layer there is no close button yet, so only the flag is stored. expand calls
        // toggle again once its layer exists.
        if (this.layer != null) {
            this.layer.closeButton.setVisibility(useCustomClose ? View.GONE : View.VISIBLE);
        }
    }

    /** mraid.setOrientationProperties; an expanded ad applies them at once. */
    final void changeState(boolean allowOrientationChange, ExpandProperties properties) throws Exception {
        // Stored for the next applyOrientation. Outside the expanded state nothing changes on
        // screen now.
        this.allowOrientationChange = allowOrientationChange;
        this.expandProperties.forceOrientation = properties.forceOrientation;
        if ("expanded".equals(this.state)) {
            applyOrientation();
        }
    }

    private void applyOrientation() throws Exception {
        if (!(this.mContext instanceof Activity)) {
            // Requested orientation is an Activity setting, so other contexts fail. The message
            // reaches the page as an error event through WebBridge.
            throw new Exception("The orientation needs an activity");
        }
        Activity activity = (Activity) this.mContext;
        int orientation;
        // forceOrientation wins. With "none" or null, allowOrientationChange true leaves rotation
        // free, and false locks the current orientation; for example, ScreenUtils reporting 2
        // locks to landscape.
        if ("portrait".equals(this.expandProperties.forceOrientation)) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if ("landscape".equals(this.expandProperties.forceOrientation)) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else if (this.allowOrientationChange) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } else {
            orientation = ScreenUtils.getOrientation(this.mContext) == 2
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        // Saved only the first time, so repeated calls keep the activity's own value for close to
        // restore.
        if (this.savedOrientation == null) {
            this.savedOrientation = activity.getRequestedOrientation();
        }
        activity.setRequestedOrientation(orientation);
    }

    /**
     * mraid.expand: the ad takes the whole root view; without a url the banner's own page moves
     * there, with one a second page is fetched into a new web view (expandBridge).
     */
    final void expand(final URI url, boolean useCustomClose) throws Exception {
        // Expanding from the loading, expanded or hidden state is refused. The message becomes the
        // page's error event.
        if (!"default".equals(this.state) && !"resized".equals(this.state)) {
            throw new Exception("Cannot expand from state " + this.state);
        }
        if (url == null) {
            // One-part expand: the same page and the same bridge move into a full-size layer.
            showInLayer(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT), this.mainWebView);
        } else {
            // Two-part expand: a new web view gets expandBridge, so the second page's calls go to
            // MraidListener rather than PageListener.
            final BridgeWebView webView = new BridgeWebView(this.mContext);
            showInLayer(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT), webView);
            this.expandBridge.attach(webView);
            // The page is fetched off the main thread and loaded on it. Null content loads
            // mraid.js alone.
            TaskExecutor.execute(new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    return NetworkUtils2.httpGet(url.toString()).content;
                }

                @Override
                protected void onPostExecute(String page) {
                    // The fetched url is used as the base URL, so the page's relative links
                    // resolve against it.
                    webView.loadDataWithBaseURL(url.toString(), withMraidScript(page == null ? "" : page),
                            "text/html", "UTF-8", null);
                }
            });
        }
        // Runs after showInLayer, so the layer and its close button already exist when the flag is
        // applied.
        toggle(useCustomClose);
        setState("expanded");
        // Applies forceOrientation and allowOrientationChange now that the ad is expanded. A
        // non-activity context skips this step instead of failing the expand.
        if (this.savedOrientation == null && this.mContext instanceof Activity) {
            applyOrientation();
        }
    }

    /** mraid.resize: the ad takes width x height dip at the offset from its banner position. */
    final void resize(int width, int height, int offsetX, int offsetY, boolean allowOffscreen) throws Exception {
        if (!"default".equals(this.state) && !"resized".equals(this.state)) {
            throw new Exception("Cannot resize from state " + this.state);
        }
        // Sizes arrive in dip and are converted to pixels for the layout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ScreenUtils.dipToPx(width, this.mContext), ScreenUtils.dipToPx(height, this.mContext));
        // The layer sits inside the anchor view, so each margin is the banner's offset from the
        // anchor plus the requested offset. For example, with the banner top at 300 px, the anchor
        // top at 50 px and offsetY 10 dip at density 2, topMargin = 300 - 50 + 20 = 270.
        params.leftMargin = this.viewport.defaultRect.left - this.viewport.anchorRect.left + ScreenUtils.dipToPx(offsetX, this.mContext);
        params.topMargin = this.viewport.defaultRect.top - this.viewport.anchorRect.top + ScreenUtils.dipToPx(offsetY, this.mContext);
        // Without allowOffscreen the box must fit inside the anchor. For example, with an anchor
        // 1080 px wide, leftMargin 900 plus width 300 gives 1200 > 1080, and the resize fails.
        if (!allowOffscreen && (params.leftMargin < 0 || params.topMargin < 0
                || params.leftMargin + params.width > this.viewport.anchorRect.width()
                || params.topMargin + params.height > this.viewport.anchorRect.height())) {
            throw new Exception("Resize would put the ad off screen");
        }
        showInLayer(params, this.mainWebView);
        setState("resized");
    }

    private void showInLayer(FrameLayout.LayoutParams params, BridgeWebView webView) throws Exception {
        View anchor = getAnchorView();
        // Refuses while the banner is detached, since getAnchorView then returns null.
        if (!(anchor instanceof ViewGroup)) {
            throw new Exception("The ad is not on screen");
        }
        // The first expand or resize creates the layer with its close button. Later ones, such as
        // an expand after a resize, only change its layout params.
        if (this.layer == null) {
            this.layer = new MraidContainer(this.mContext);
            this.layer.addCloseButton();
            ((ViewGroup) anchor).addView(this.layer, params);
        } else {
            this.layer.setLayoutParams(params);
        }
        // A view can have only one parent, so the web view leaves its old parent first. Index 0
        // places it under the close button.
        if (webView.getParent() != this.layer) {
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            this.layer.addView(webView, 0);
        }
    }

    private void setState(String state) {
        this.state = state;
        // Both bridges hear every change; the expand bridge drops it while it has no web view.
        this.mainBridge.setState(state);
        this.expandBridge.setState(state);
        // Positions change with state, so a layout pass re-sends the viewport to the page.
        postLayoutTask(null);
    }

    /**
     * The main page's calls and the clicks on the banner's container.
     */
    private final class PageListener implements PicksCallback {
        @Override
        public final void onEnd() {
            // The first page finish moves from loading to default without setState: only
            // mainBridge is told, and the layout pass carries MainViewReadyTask instead of
            // nothing.
            state = "default";
            mainBridge.setState(state);
            postLayoutTask(new MainViewReadyTask(MraidHost.this));
        }

        @Override
        public final void onVisibilityChanged(boolean visible) {
            mainBridge.setVisible(visible);
            expandBridge.setVisible(visible);
        }

        @Override
        public final boolean onJsPrompt(JsResult jsResult) {
            // Every alert, confirm and prompt is confirmed at once, and returning true means no
            // dialog is shown.
            jsResult.confirm();
            return true;
        }

        @Override
        public final void onUriRedirect(URI uri) {
            openUri(uri.toString());
        }

        @Override
        public final void showLayer(int width, int height, int offsetX, int offsetY, AdPlayState adPlayState, boolean allowOffscreen) throws Exception {
            resize(width, height, offsetX, offsetY, allowOffscreen);
        }

        @Override
        public final void onUriOpen(URI uri, boolean useCustomClose) throws Exception {
            expand(uri, useCustomClose);
        }

        @Override
        public final void onClose() {
            close();
        }

        @Override
        public final void onToggle(boolean useCustomClose) {
            toggle(useCustomClose);
        }

        @Override
        public final void onStateChanged(boolean allowOrientationChange, ExpandProperties properties) throws Exception {
            changeState(allowOrientationChange, properties);
        }

        @Override
        public final void onPlayCompleted() {
            htmlBridge.load();
        }

        @Override
        public final void onUriClicked(Uri uri) {
            htmlBridge.uriClicked(uri);
        }
    }

    /**
     * The frame of an MRAID web view: the banner's own, or the layer of an expanded or resized ad
     * with a close button unless the ad draws its own. callback hears its clicks.
     */
    public final class MraidContainer extends FrameLayout {
        public final Context mContext;
        /**
         * Every container, the layer included, reports to the same pageListener.
         */
        public final PicksCallback callback = pageListener;
        TextView closeButton;

        MraidContainer(Context context) {
            super(context);
            this.mContext = context;
        }

        final void addCloseButton() {
            this.closeButton = new TextView(this.mContext);
            this.closeButton.setText("X");
            this.closeButton.setGravity(Gravity.CENTER);
            this.closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping it runs the same close as mraid.close.
                    close();
                }
            });
            // A 50 dip square in the top right corner. It draws above the web view, which
            // showInLayer inserts at index 0.
            int size = ScreenUtils.dipToPx(50, this.mContext);
            addView(this.closeButton, new LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
        }
    }
}
