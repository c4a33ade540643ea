/*
 * Passes touches on the view it is attached to into FeedHeaderHelper's header container, only
 * while header and root are non-null and shown. The header's dispatch result is returned.
 */
package com.drarivik.screensavernew3;

import android.view.MotionEvent;
import android.view.View;

import com.talvelor.util.ViewLocationUtils;

final class TouchForwarder
  implements View.OnTouchListener
{
  private FeedHeaderHelper feedHeader;
  
  TouchForwarder(FeedHeaderHelper feedHeader)
  {
    this.feedHeader = feedHeader;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    View header = this.feedHeader.headerContainer;
    View root = this.feedHeader.rootView;
    boolean handled;
    if ((header != null) && (root != null) && (header.isShown()) && (root.isShown()))
    {
      float cardX = ViewLocationUtils.getRelativeX(root, view);
      float cardY = ViewLocationUtils.getRelativeY(root, view);
      float headerX = ViewLocationUtils.getRelativeX(root, header);
      float headerY = ViewLocationUtils.getRelativeY(root, header);
      // The copy is shifted by the card's offset from the header within root. For example, card Y
      // 300 and header Y 100 give dy 200, so a touch at y 20 reaches the header at y 220.
      float dx = cardX - headerX;
      float dy = cardY - headerY;
      MotionEvent shifted = MotionEvent.obtain(event);
      shifted.offsetLocation(dx, dy);
      handled = this.feedHeader.headerContainer.dispatchTouchEvent(shifted);
    }
    else
    {
      handled = false;
    }
    return handled;
  }
}
