/*
 * Hosts a single child view of type an, added in the constructor, and turns a dp inset into that
 * child's side padding and page margin.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

public class NativeAdScrollView extends LinearLayout {

  private an aiC;
  private Context a;

  public void setInset(int inset) {
    // An inset of zero or less leaves the child's padding and margin as they were.
    if (inset > 0) {

      // The inset is given in dp; pages are separated by half of it.
      DisplayMetrics displayMetrics = a.getResources().getDisplayMetrics();
      int pixelInset = Math.round(inset * displayMetrics.density);
      aiC.setPadding(pixelInset, 0, pixelInset, 0);
      // inset / 2 is integer division done before scaling, so inset 5 at density 2 gives 10 px
      // padding and a 4 px margin.
      aiC.setPageMargin(Math.round((inset / 2) * displayMetrics.density));
      aiC.setClipToPadding(false);

    }
  }

  protected NativeAdScrollView(Context context) {
    super(context);
    a = context;
    aiC = new an(context);
    addView(aiC);
  }
}
