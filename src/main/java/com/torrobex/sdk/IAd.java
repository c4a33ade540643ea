/*
 * Contract an ad object exposes: identity and placement data, a settable size rectangle, video and
 * file-size queries, a validity check and destroy.
 */
package com.torrobex.sdk;

import android.content.Context;
import android.graphics.Rect;

public interface IAd {

  public String getToken();

  public int getAdId();

  public String getEngageUrl();

  public String getPlacement();

  public int getPlace();

  public String getCampaignId();

  public boolean hasVideoContent();

  public String getVideoCoverPath(Context context);

  public Rect getSize();

  public void setSize(Rect rect);

  public boolean isValid();

  public long getTotalFileSize();

  public void destroy();
}
