/*
 * Model of one result row: ResultAdapter's setters change scanning, mCountText and mState and
 * redraw the row, while ScanResultLayout reads the content methods and mState at each bind.
 */
package com.alterel.ui.onekeyfixpermissions.scanresult;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

/**
 * One card of the risk scan result list: what it shows, and its scan state.
 */
public abstract class ScanResultCard {
    /**
     * Returned by ResultAdapter as the row's stable id.
     */
    public int id;
    public boolean enabled = true;
    public boolean clickable;
    public boolean expandable;
    public boolean scanning;
    public ArrayList<IconLabel> mItems = new ArrayList<IconLabel>();
    public String mCountText;
    /**
     * Starts as NORMAL, so a new row shows neither the warning look nor the safe look.
     */
    public ScanResultState mState = ScanResultState.NORMAL;

    public abstract int getIcon();

    public abstract int getTitleRes();

    public abstract CharSequence getSubtitle();

    public abstract CharSequence getDescription();

    public abstract int getPreferredHeight();

    public abstract RecyclerView.Adapter createAdapter();

    public abstract int getMaxItems();
}
