/*
 * Plain holder pairing a rectangle with the time its segment starts.
 */
package com.alterel.ui.widget;

import android.graphics.RectF;

final class IconTrack
{
    public RectF rect;
    public long startTime;
}
