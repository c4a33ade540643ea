/*
 * Places a loaded theme thumbnail into the matching cell of ThemeMineList. A result is used only
 * when its package name and bitmap are both set. The callback then walks every cell holder,
 * compares the package with the holder's left, middle and right themes in that order, and posts an
 * ImageSetRunnable through MainHandler for the matched image view.
 */
package com.drarivik.launcher.theme;

import android.widget.ImageView;

import java.util.Iterator;

import com.drarivik.launcher.MainHandler;
import com.drarivik.launcher.download.ResultCallback;

public final class MineListImageCallback implements ResultCallback {
    private ThemeMineList list;

    private MineListImageCallback(ThemeMineList list) {
        this.list = list;
    }

    /**
     * The byte argument is never read; it only gives package code a constructor while the
     * one-argument constructor stays private.
     */
    MineListImageCallback(ThemeMineList list, byte ignored) {
        this(list);
    }

    @Override
    public final void onSuccess(Object result) {
        ThemeBitmapResult tbr = (ThemeBitmapResult)result;
        if (tbr != null && tbr.packageName != null && tbr.bitmap != null) {
            ImageView tmpImageView = null;
            Iterator iterator = this.list.cellHolders.iterator();
            while (iterator.hasNext()) {
                ThemeMineViewHolder viewHolder = (ThemeMineViewHolder)iterator.next();
                // Only the first matching slot in a holder is taken, so a package sitting in two
                // slots of one row updates just the left-most of them.
                if (viewHolder.leftTheme != null
                        && viewHolder.leftTheme.getPackageName() != null
                        && viewHolder.leftTheme.getPackageName().equals(tbr.packageName)) {
                    tmpImageView = viewHolder.leftImage;
                } else if (viewHolder.midTheme != null
                        && viewHolder.midTheme.getPackageName() != null
                        && viewHolder.midTheme.getPackageName().equals(tbr.packageName)) {
                    tmpImageView = viewHolder.midImage;
                } else if (viewHolder.rightTheme != null
                        && viewHolder.rightTheme.getPackageName() != null
                        && viewHolder.rightTheme.getPackageName().equals(tbr.packageName)) {
                    tmpImageView = viewHolder.rightImage;
                }
                if (tmpImageView != null) {
                    MainHandler.post(0, new ImageSetRunnable(tmpImageView, tbr));
                }
            }
        }
    }

    @Override
    public final void onError(Object result) {
    }
}
