/*
 * Holds a Picture, and each toDrawable call builds a new PictureDrawable from it.
 */
package com.drarivik.launcher.svgandroid;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

public final class PictureHolder
{
    private Picture picture;

    PictureHolder(Picture picture)
    {
        this.picture = picture;
    }

    public final PictureDrawable toDrawable()
    {
        return new PictureDrawable(picture);
    }
}
