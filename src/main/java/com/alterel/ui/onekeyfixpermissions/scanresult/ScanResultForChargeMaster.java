/*
 * Result card for the charge screen setting; it holds at most one item and takes its subtitle from
 * the card's state.
 */
package com.alterel.ui.onekeyfixpermissions.scanresult;

import android.support.v7.widget.RecyclerView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.screensavernew.util.DisplayUtils;
import com.drarivik.screensavershared.dependence.DependenceHolder;

/**
 * Card telling whether the charge screen is switched on.
 */
public final class ScanResultForChargeMaster extends ScanResultCard
{
    public enum ChargeMasterState {
        ENABLED,
        DISABLED
    }

    @Override
    public final int getIcon()
    {
        return R.drawable.ei;
    }

    @Override
    public final int getTitleRes()
    {
        return R.string.scan_charge_master_title;
    }

    @Override
    public final CharSequence getSubtitle()
    {
        // Only SAFE gives the on text; NORMAL and WARINING both give the off text, read through
        // the context that DependenceHolder supplies.
        return DependenceHolder.instance.getContext().getString(this.mState == ScanResultState.SAFE
                ? R.string.scan_charge_master_on : R.string.scan_charge_master_off);
    }

    @Override
    public final CharSequence getDescription()
    {
        return "";
    }

    @Override
    public final int getPreferredHeight()
    {
        // 115 dp in pixels; ScanResultLayout grows the row to this height once the adapter has
        // items.
        return DisplayUtils.dpToPx(115.0F);
    }

    @Override
    public final RecyclerView.Adapter createAdapter()
    {
        // A new adapter over the card's own item list on every call; ScanResultLayout calls this
        // at each bind.
        return new IconLabelAdapter(this.mItems, 0);
    }

    @Override
    public final int getMaxItems()
    {
        return 1;
    }
}
