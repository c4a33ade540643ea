/*
 * Backs the permission card. Its title and subtitle switch on whether mState is SAFE, the
 * description is empty, the height is 115dp and up to 4 items are allowed.
 */
package com.alterel.ui.onekeyfixpermissions.scanresult;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.screensavernew.util.DisplayUtils;
import com.drarivik.screensavershared.dependence.DependenceHolder;

public final class ScanResultSafeItem extends ScanResultCard
{
    public boolean expanded = false;

    @Override
    public final int getIcon()
    {
        return R.drawable.ef;
    }

    @Override
    public final int getTitleRes()
    {
        // SAFE shows title p2, every other state shows j6.
        return this.mState == ScanResultState.SAFE ? R.string.p2 : R.string.j6;
    }

    @Override
    public final CharSequence getSubtitle()
    {
        // SAFE gives j5. Otherwise a non-empty mCountText is put into the j4 format, and with no
        // text the subtitle is null.
        return this.mState == ScanResultState.SAFE ? DependenceHolder.instance.getContext().getString(R.string.j5) : (!TextUtils.isEmpty(this.mCountText) ? DependenceHolder.instance.getContext().getString(R.string.j4, new Object[] { this.mCountText }) : null);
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
        int permissionResult = 0;
        try
        {
            // Text that is not a number, or null text, leaves the count at 0, so the adapter shows
            // no rows.
            permissionResult = Integer.parseInt(this.mCountText);
        }
        catch (NumberFormatException e)
        {
        }
        return new IconLabelAdapter(this.mItems, permissionResult);
    }

    @Override
    public final int getMaxItems()
    {
        return 4;
    }
}
