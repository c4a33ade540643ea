package com.drarivik.screensavernew3;

import android.view.MotionEvent;
import android.view.View;

import com.talvelor.util.ViewLocationUtils;

/**
 * Forwards touches on the notification card to headerContainer. Each event is shifted by the
 * card's offset from the header within rootView.
 */
final class TouchForwarder
  implements View.OnTouchListener
{
  private FeedHeaderHelper feedHeader;
  
  TouchForwarder(FeedHeaderHelper paramFeedHeaderHelper)
  {
    this.feedHeader = paramFeedHeaderHelper;
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    FeedHeaderHelper localFeedHeaderHelper = this.feedHeader;
    View localView1 = this.feedHeader.headerContainer;
    View localView2 = this.feedHeader.rootView;
    boolean bool1 = localView1 != null;
    boolean bool2 = localView2 != null;
    boolean bool3;
    // Both views must exist and be shown. Otherwise the touch is reported as unhandled.
    if ((bool1) && (bool2) && (localView1.isShown()) && (localView2.isShown()))
    {
      float f1 = ViewLocationUtils.getRelativeX(localView2, paramView);
      float f2 = ViewLocationUtils.getRelativeY(localView2, paramView);
      float f3 = ViewLocationUtils.getRelativeX(localView2, localView1);
      float f4 = ViewLocationUtils.getRelativeY(localView2, localView1);
      float f5 = f1 - f3;
      float f6 = f2 - f4;
      // A copy is moved, so the caller's event keeps its own coordinates.
      MotionEvent localMotionEvent = MotionEvent.obtain(paramMotionEvent);
      localMotionEvent.offsetLocation(f5, f6);
      bool3 = localFeedHeaderHelper.headerContainer.dispatchTouchEvent(localMotionEvent);
    }
    else
    {
      bool3 = false;
    }
    return bool3;
  }
}
