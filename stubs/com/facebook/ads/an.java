/*
 * Stand-in for the pager inside Audience Network's NativeAdScrollView (not served); the scroll view
 * sets its padding and page margin, which ViewPager has.
 */
package com.facebook.ads;

import android.content.Context;
import android.support.v4.view.ViewPager;

class an extends ViewPager {
    an(Context context) {
        super(context);
    }
}
