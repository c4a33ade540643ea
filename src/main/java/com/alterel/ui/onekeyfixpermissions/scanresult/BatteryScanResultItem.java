/*
 * Backs the battery card of the scan results. The icon and title are fixed, and the subtitle
 * string is picked from batteryIssue on each call. The description is empty, the preferred height
 * is 115dp and the item limit is 1. Its adapter is built over mItems with a count of 0.
 */
package com.alterel.ui.onekeyfixpermissions.scanresult;

import android.support.v7.widget.RecyclerView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.screensavernew.util.DisplayUtils;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.talvelor.service.chargingdetector.ChargeStateProxy.BatteryDetectIssueState;

public final class BatteryScanResultItem extends ScanResultCard
{
    /**
     * Starts as ALL_GOOD, which falls to the default branch and keeps string h1 as the subtitle.
     */
    public BatteryDetectIssueState batteryIssue = BatteryDetectIssueState.ALL_GOOD;

    @Override
    public final int getIcon()
    {
        return R.drawable.ei;
    }

    @Override
    public final int getTitleRes()
    {
        return R.string.j7;
    }

    @Override
    public final CharSequence getSubtitle()
    {
        // h1 is used for ALL_GOOD and for any state the switch does not list.
        int i = R.string.h1;
        switch (this.batteryIssue)
        {
            default:
                break;
            case CURRNET_ISSUE:
                i = R.string.h3;
                break;
            case VOLTAGE_ISSUE:
                i = R.string.h4;
                break;
            case TEMPERATURE_ISSUE:
                i = R.string.h2;
                break;
            case MAX_CURRENT_ISSUE:
                i = R.string.iu;
                break;
        }
        // The string is resolved through the context held by DependenceHolder.instance, so that
        // holder must hold a context before the first call.
        return DependenceHolder.instance.getContext().getString(i);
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
        return new IconLabelAdapter(this.mItems, 0);
    }

    @Override
    public final int getMaxItems()
    {
        return 1;
    }
}
