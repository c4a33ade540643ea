/*
 * Shows a VPAID ad as a local page in a WebView. The constructor reads the script path, video
 * file, duration and parameters file from the ad model. onCardReady builds the WebView and a
 * WebViewPlayer bridge, places a click-catching cover above the WebView, and loads a file URL
 * carrying those values. Lifecycle overrides then send VPAID event names to the bridge, and video
 * errors reach the handler through EventPostRunnable. release posts a ReleaseTask for the bridge
 * before running the base release.
 */
package com.elderix.sdk.ui.view.c.card;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.elderix.sdk.config.ServerConfig;
import com.elderix.sdk.core.VideoPlayer;
import com.elderix.sdk.player.ChromeClient;
import com.elderix.sdk.player.PageClient;
import com.elderix.sdk.player.Player;
import com.elderix.sdk.player.ReleaseTask;
import com.elderix.sdk.player.WebViewPlayer;
import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.model.ViewType;
import com.elderix.sdk.model.asset.Asset;
import com.elderix.sdk.model.asset.AssetMap;
import com.elderix.sdk.model.asset.AssetSlot;
import com.elderix.sdk.model.asset.RemoteFileAsset;
import com.elderix.sdk.model.asset.TextFileAsset;
import com.elderix.sdk.model.asset.VideoAsset;
import com.elderix.sdk.ui.playback.ViewHost;
import com.elderix.sdk.ui.view.CEWebView;
import com.elderix.sdk.ui.view.card.CardCallback2;
import com.elderix.sdk.util.FileStorage2;
import com.elderix.sdk.util.Logger;
import com.elderix.sdk.util.VersionInfo;

import org.json.JSONObject;

final public class VpaidView extends VideoHornCard
{
    private WebView webView;
    private ViewHost adTracker;
    /**
     * Bridge to the page script; it stays null until onCardReady, which is why the overrides check
     * for null.
     */
    WebViewPlayer jsBridge;
    
    private String scriptBaseUrl;
    private String adParameters;
    
    private String videoUrl;
    /**
     * Video length taken from the VIDEO asset; it stays 0 when there is no script or no video
     * asset.
     */
    private int videoDuration2;
    
    public VpaidView(Context context, ViewType viewType, AdProfile adProfile, CardCallback2 callback)
    {
        super(context, viewType, adProfile, callback);
        
        this.webView = null;
        
        this.adTracker = null;
        this.jsBridge = null;
        
        this.videoUrl = null;
        this.videoDuration2 = 0;
        
        // The lookups are nested: video is read only if a VPAID script exists, and parameters only
        // if video exists. Without the script, every field keeps its null or 0.
        RemoteFileAsset vpaidJs = (RemoteFileAsset)this.adModel.getAsset(AssetSlot.VPAID);
        if(vpaidJs != null)
        {
            // This is plain concatenation, so the path is only correct if basePath ends with a
            // separator.
            this.scriptBaseUrl = FileStorage2.getInstance(this.context).basePath + vpaidJs.fileName;
            
            VideoAsset vaidVideo = (VideoAsset)this.adModel.getAsset(AssetSlot.VIDEO);
            if(vaidVideo != null)
            {
                this.videoDuration2 = vaidVideo.duration;
                this.videoUrl = vaidVideo.fileName;
                
                TextFileAsset vpaidParams = (TextFileAsset)this.adModel.getAsset(AssetSlot.AD_PARAM);
                if(vpaidParams != null)
                    this.adParameters = vpaidParams.fileName;
            }
        }
    }

    @Override
    public void bindCache(Context context)
    {
        // onCardReady later assigns engine on this object, so the player must exist by then.
        this.adCache = new VideoPlayer(this.context);        
    }
    
    @Override
    public String buildCoverUrl(VideoAsset avidVideo)
    {
        // Ignores the argument and returns the video file name read in the constructor, or null
        // when there is none.
        return videoUrl;
    }
    
    @Override
    public void onCardReady(RelativeLayout container)
    {
        super.onCardReady(container);
        
        this.adTracker = new ViewHost();
        
        this.webView = new CEWebView(this.context);
        this.webView.setId(200);
        
        this.jsBridge = new WebViewPlayer(this.handler);
        AssetMap assets = this.adModel.getAssets();
        this.jsBridge.webView = this.webView;
        this.jsBridge.viewHost = this.adTracker;
        this.jsBridge.vpaidUrl = this.scriptBaseUrl;
        this.jsBridge.sourceUrl = this.adParameters;
        
        // Every asset except the VPAID script itself is handed to the script as a URL parameter
        if(assets != null)
        {
            for(String slotName : assets.getRemoteKeys())
            {
                if(!slotName.equals(AssetSlot.VPAID.toString()))
                {
                    Asset asset = (Asset)assets.get(slotName);
                    // For example, a key named poster holding p.jpg appends &poster=p.jpg. Every
                    // non-script entry must be a RemoteFileAsset, or the cast throws outside the
                    // try below.
                    this.jsBridge.fallbackUrl = this.jsBridge.fallbackUrl + "&" + slotName + "=" + ((RemoteFileAsset)asset).fileName;
                }
            }
        }
        
        this.jsBridge.webView.setVerticalScrollBarEnabled(false);
        this.jsBridge.webView.setHorizontalScrollBarEnabled(false);
        if(Build.VERSION.SDK_INT < 21)
            this.jsBridge.webView.setVisibility(View.VISIBLE);
        // Both the debugging switch and TEXT_AUTOSIZING exist only from API 19, hence the guard.
        if(Build.VERSION.SDK_INT >= 19)
        {
            // Remote WebView debugging only for debuggable builds in debug mode
            if(ServerConfig.isDebug && (this.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                WebView.setWebContentsDebuggingEnabled(true);
            this.jsBridge.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }
        // JavaScript in the page reaches the bridge's exposed methods through the global name
        // cesdk.
        this.jsBridge.webView.addJavascriptInterface(this.jsBridge, "cesdk");
        this.jsBridge.webView.setWebViewClient(new PageClient(this.jsBridge));
        this.jsBridge.webView.setWebChromeClient(new ChromeClient());
        ViewHost.applyBaseSettings(this.jsBridge.webView.getSettings());
        ViewHost.applyExtraSettings(this.jsBridge.webView.getSettings());
        
        // Divides by 1000.0f; for example, 15000 becomes 15.0.
        this.jsBridge.updateDuration(this.videoDuration2 / 1000.0f);
        this.jsBridge.applyLayout(this.context, this.createContainerParams());
        this.jsBridge.resetCallback = new VpaidCompleteListener(this);
        
        this.adCache.engine = this.jsBridge;
        
        if(this.container != null)
        {
            // The WebView goes to index 0, beneath the container's other children. The cover is
            // inserted directly above it so that taps reach clickListener instead of the page.
            this.container.addView(this.webView, 0);
            
            View coverView = new View(this.context);
            coverView.setLayoutParams(this.createContainerParams());
            coverView.setOnClickListener(this.clickListener);
            
            this.container.addView(coverView, this.container.indexOfChild(this.webView) + 1);
        }
        
        this.addAdEventListener(new VideoEventListener(this));
        
        try
        {
            this.adModel.getAsset(AssetSlot.VIDEO);
            this.jsBridge.mediaUrl = this.videoUrl;
            
            // When the bridge reports inactive, no page is loaded.
            if(!this.jsBridge.isInactive())
            {
                // Paths and options are passed to the local VPAID page in the URL fragment
                this.jsBridge.pageUrl = "file://" + this.jsBridge.vpaidUrl + "#video_path=" + this.jsBridge.mediaUrl
                        + "&ad_parameters_path=" + this.jsBridge.sourceUrl
                        + "&silentstart=" + this.jsBridge.muted + "&os_type=0&vpaid_script_version=" + VersionInfo.getVpaidScriptVersion()
                        + "&sdk_version=" + VersionInfo.getSdkVersion() + this.jsBridge.fallbackUrl;
                
                if(ServerConfig.isDebug)
                    Logger.debug(this.jsBridge.pageUrl);
                
                this.jsBridge.webView.loadUrl(this.jsBridge.pageUrl);
            }
        }
        catch(Exception e)
        {
            // Any failure here is only logged, which leaves the WebView without a page.
            Logger.e(e);
        }
    }

    @Override
    public boolean hasSponsorLabel()
    {
        return false;
    }
    
    @Override
    public boolean startPlayback()
    {
        return super.startPlayback();
    }

    @Override
    public View getDisplayView()
    {
        // Null until onCardReady creates the WebView.
        return this.webView;
    }

    @Override
    public void release()
    {
        // The ReleaseTask is posted to the bridge's handler instead of running here, and only if
        // the bridge is not already released. The base release follows at once, and any Throwable
        // is logged so that release never throws.
        try
        {
            if(this.jsBridge != null)
            {
                WebViewPlayer player = this.jsBridge;
                if(!player.released)
                    player.handler.post(new ReleaseTask(player));
            }
            
            super.release();
        }
        catch (Throwable e)
        {
            Logger.e(e);
        }
    }
    
    @Override
    public boolean onVideoError(Player player, JSONObject errorObject)
    {
        // The event runs later on the handler, after the base handling below has returned; with no
        // handler, no event is sent.
        if(this.handler != null)
        {
            this.handler.post(new EventPostRunnable(this, errorObject));
        }
        
        return super.onVideoError(player, errorObject);
    }
    
    @Override
    public void onLayoutChanged(int layoutType)
    {
        super.onLayoutChanged(layoutType);
        
        // Reapplies the card's params to the bridge after a layout change; this is skipped before
        // onCardReady.
        if(this.jsBridge != null)
            this.jsBridge.applyLayout(context, this.createContainerParams());
    }

    @Override
    public RelativeLayout.LayoutParams createContainerParams()
    {
        // The base params with topMargin forced to 0; the WebView, the cover and the bridge layout
        // all use them.
        RelativeLayout.LayoutParams params = super.createContainerParams();
        params.topMargin = 0;
        return params;
    }
    
    @Override
    public String buildKey(ViewType viewType, AdProfile adProfile)
    {
        // Returns adKey when it is set; otherwise super computes the key on every call, because
        // nothing here stores the result.
        return this.adKey == null ? super.buildKey(viewType, adProfile) : this.adKey;
    }
    
    @Override
    public void notifyAdCompleted()
    {
        super.notifyAdCompleted();
        
        // After the base handling, the page receives AdClickThru.
        if(this.jsBridge != null)
            this.jsBridge.dispatchEvent("AdClickThru");
    }

    @Override
    public void reportError(String errorMessage)
    {
        super.reportError(errorMessage);
        
        // After the base handling, the page receives AdError.
        if(this.jsBridge != null)
            this.jsBridge.dispatchEvent("AdError");
    }

    @Override
    public void notifyAdHidden()
    {
        super.notifyAdHidden();
        
        // Hiding and showing both send the same AdInteraction event.
        if(this.jsBridge != null)
            this.jsBridge.dispatchEvent("AdInteraction");
    }

    @Override
    public void notifyAdShown()
    {
        super.notifyAdShown();
        
        if(this.jsBridge != null)
            this.jsBridge.dispatchEvent("AdInteraction");
    }
}
