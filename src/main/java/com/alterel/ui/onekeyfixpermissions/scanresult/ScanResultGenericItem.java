/*
 * Backs the general scan result card. The icon, title and subtitle are fixed, the description is
 * empty and the height is 115dp. Up to 4 items are allowed, and the adapter count comes from
 * mCountText.
 */
package com.alterel.ui.onekeyfixpermissions.scanresult;

import android.support.v7.widget.RecyclerView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.screensavernew.util.DisplayUtils;
import com.drarivik.screensavershared.dependence.DependenceHolder;

public final class ScanResultGenericItem extends ScanResultCard
{
    @Override
    public final int getIcon()
    {
        return R.drawable.ej;
    }

    @Override
    public final int getTitleRes()
    {
        return R.string.j3;
    }

    @Override
    public final CharSequence getSubtitle()
    {
        return DependenceHolder.instance.getContext().getString(R.string.h0);
    }

    @Override
    public final CharSequence getDescription()
    {
        return "";
    }

    @Override
    public final int getPreferredHeight()
    {
        return DisplayUtils.dpToPx(115.0F);
    }

    @Override
    public final RecyclerView.Adapter createAdapter()
    {
        int count = 0;
        try
        {
            // Null or non-numeric text throws NumberFormatException and leaves the count at 0; "6"
            // gives 6, which shows four rows with the last as overflow.
            count = Integer.parseInt(this.mCountText);
        }
        catch (NumberFormatException e)
        {
        }
        return new IconLabelAdapter(this.mItems, count);
    }

    @Override
    public final int getMaxItems()
    {
        return 4;
    }
}
