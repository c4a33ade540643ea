package com.alterel.ui.onekeyfixpermissions.scanresult;

import android.graphics.drawable.Drawable;

/**
 * Icon and label of one item shown in a scan result row
 */
public final class IconLabel
{
    public Drawable icon;
    public String   label;

    /**
     * Either field may be null; nothing is checked here.
     */
    public IconLabel(final Drawable icon, final String label)
    {
        this.icon = icon;
        this.label = label;
    }
}
