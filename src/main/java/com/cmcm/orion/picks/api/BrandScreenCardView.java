/*
 * Abstract RelativeLayout base for brand screen cards. BrandScreenAd keeps one as cardView and
 * calls onDestroy on it when it is destroyed itself. Subclasses implement the display toggles
 * (mute, skip, replay, countdown, learn-more, sponsored), data binding through CardData, and video
 * queries for duration, size, position and prepared state.
 */
package com.cmcm.orion.picks.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class BrandScreenCardView extends RelativeLayout
{
  public BrandScreenCardView(Context context, AttributeSet attributeSet)
  {
    // Passes defStyle 0, so both constructors reach the three-argument RelativeLayout constructor.
    this(context, attributeSet, 0);
  }

  public BrandScreenCardView(Context context, AttributeSet attributeSet, int defStyle) {
    super(context, attributeSet, defStyle);
  }

  public abstract void onDestroy();

  public abstract void setShowMuteButton(boolean show);

  public abstract void setShowSkipButton(boolean show);

  public abstract void setShowReplayButton(boolean show);

  public abstract void setAutoReplay(boolean autoReplay);

  public abstract void setClickNotToFull(boolean clickNotToFull);

  public abstract void setShowCountDownView(boolean show);

  public abstract void setShowLearnMoreButton(boolean show);

  public abstract void setVerticalCardLearnMoreVisibility(boolean show);

  public abstract void setShowSponsoredView(boolean show);

  public abstract void setExternalOpenLandingPage(boolean externalOpenLandingPage);

  public abstract long getVideoDuration();

  public abstract long getVideoSize();

  public abstract boolean isPrepared();

  public abstract int getCurrentPosition();

  public abstract void bindData(CardData cardData);

  public abstract int getMtType();
}
