/*
 * Banner container that may own a BannerAdLoader. It prepares the loader's web view on first
 * attach, and dispatchEvent turns loader events into BannerEventTask runs on the UI thread.
 */
package com.cmcm.orion.picks.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebViewDatabase;
import android.widget.RelativeLayout;

import com.cmcm.orion.picks.impl.PicksCallback;
import com.cmcm.orion.picks.impl.BannerAdLoader;
import com.cmcm.orion.utils.MainThreadExecutor;

public class OrionBannerView extends RelativeLayout
  implements PicksCallback
{
  public String posId;
  public BannerListener bannerListener;
  public BannerVisibilityListener visibilityListener;
  private boolean attached = false;

  public BannerAdLoader webView = null;

  public OrionBannerView(Context context) {
    this(context, null);
  }

  public OrionBannerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setHorizontalScrollBarEnabled(false);
    setVerticalScrollBarEnabled(false);
    // If WebViewDatabase is unavailable, webView stays null, and onAttachedToWindow checks for
    // that.
    if (WebViewDatabase.getInstance(context) == null);
    else {
      this.webView = new BannerAdLoader(context);
      // instantShow is cleared so that the first attach prepares the web view.
      this.webView.instantShow = false;
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if ((this.webView != null) && (!this.attached)) {
      // The attached flag keeps later attach calls from repeating the preparation.
      this.attached = true;
      BannerAdLoader loader = this.webView;
      new StringBuilder("preparedWebview:").append(loader.prepared).append(" ").append(loader.instantShow);
      // prepare the web view only once and only when it is not shown instantly
      if (!loader.prepared && !loader.instantShow) {
        // prepared is set before prepareWebView, so a loader that is already prepared is skipped.
        loader.prepared = true;
        loader.prepareWebView();
      }
    }
  }

  public final void dispatchEvent(int actionType, View view, int errorCode)
  {
    // Without a bannerListener every event is dropped, including adding the loaded view and the
    // visibility callbacks.
    if (this.bannerListener != null)
      MainThreadExecutor.runOnUiThread(new BannerEventTask(this, actionType, view, errorCode));
  }
}
