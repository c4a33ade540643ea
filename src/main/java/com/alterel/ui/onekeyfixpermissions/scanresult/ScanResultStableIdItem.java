package com.alterel.ui.onekeyfixpermissions.scanresult;

/**
 * dv returns the same value, 0, for every instance.
 */
public final class ScanResultStableIdItem extends android.support.v7.widget.i
{
    @Override
    public final long dv()
    {
        return 0L;
    }
}
