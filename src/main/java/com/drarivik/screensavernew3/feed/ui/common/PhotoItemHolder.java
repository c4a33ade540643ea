/*
 * Holds one photo slot of a live card, pairing a rounded image view (R.id.th) with its caption
 * text (R.id.ti), both found inside the given slot view.
 */
package com.drarivik.screensavernew3.feed.ui.common;

import android.view.View;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.screensavernew3.feed.widget.RoundRectImageView;

/**
 * 文件描述：live直播item image部分
 */
public final class PhotoItemHolder {
    public TextView caption;
    public RoundRectImageView photo;

    PhotoItemHolder(View view) {
        photo = (RoundRectImageView) view.findViewById(R.id.th);
        caption = (TextView) view.findViewById(R.id.ti);
    }
}
