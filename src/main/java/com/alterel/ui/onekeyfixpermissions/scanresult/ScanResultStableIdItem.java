package com.alterel.ui.onekeyfixpermissions.scanresult;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Card updates are not animated: the change duration is 0 for every instance.
 */
public final class ScanResultStableIdItem extends DefaultItemAnimator
{
    @Override
    public final long getChangeDuration()
    {
        return 0L;
    }
}
