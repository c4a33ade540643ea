/*
 * Opens a card's click URL and then reports the click. With sdkFlag set and an http or https URL,
 * it starts the in-app WebViewActivity with the URL under mUrlPath. Otherwise it asks the system
 * to view the URL.
 */
package com.elderix.sdk.ui.view.card;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.torrobex.sdk.WebViewActivity;

final class CardLinkClickListener implements View.OnClickListener {
  private BaseAdView card;
  
  CardLinkClickListener(BaseAdView card) {
    this.card = card;
  }
  
  @Override
  public final void onClick(View view) {
    boolean webUrl = this.card.clickUrl.toLowerCase().startsWith("http://") || this.card.clickUrl.toLowerCase().startsWith("https://");
    if (this.card.sdkFlag && webUrl) {
      Intent intent = new Intent();
      intent.setClass(this.card.context, WebViewActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      Bundle bundle = new Bundle();
      bundle.putString("mUrlPath", this.card.clickUrl);
      intent.putExtras(bundle);
      this.card.context.startActivity(intent);
    } else {
      Uri uri = Uri.parse(this.card.clickUrl);
      Intent intent = new Intent("android.intent.action.VIEW", uri);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // If no app can open the URL, the method returns before the click callback, so no click is
      // reported.
      try {
        this.card.context.startActivity(intent);
      } catch (ActivityNotFoundException e) {
        return;
      }
    } 
    if (this.card.adCallback != null)
      this.card.adCallback.onClick(this.card.getRenderId()); 
  }
}
