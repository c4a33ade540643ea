/*
 * Holds the view references that make up one ad card, including a media view for each of two ad
 * networks. The fields are package-private, so code in this package fills and reads them directly.
 */
package com.alterel.screensave.card;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.MediaView;
import com.talvelor.widget.RatioImageView;

public final class AdCardViews {
    ImageView iconImage;
    TextView titleText;
    RatioImageView coverImage;
    TextView bodyText;
    MediaView facebookMediaView;
    com.google.android.gms.ads.formats.MediaView adMobMediaView;
    ViewGroup adChoicesContainer;
    ViewGroup adContainer;
    RelativeLayout adLayout;

    AdCardViews() {
    }
}
