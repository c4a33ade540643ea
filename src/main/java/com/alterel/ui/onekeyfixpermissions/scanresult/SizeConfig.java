/*
 * Paddings and size for the grid's two sides; mMainSide and mOppositeSide start as aliases of the
 * start and end sides, so a write through either name changes the same object.
 */
package com.alterel.ui.onekeyfixpermissions.scanresult;

/**
 * The grid's two sides along its orientation, as the grid view sets them up.
 */
final class SizeConfig {
    static final class Side {
        int mStartPadding;
        int mEndPadding;
        int mSize;
    }

    int mOrientation;
    final Side mStartSide = new Side();
    final Side mEndSide = new Side();
    Side mMainSide = mStartSide;
    Side mOppositeSide = mEndSide;
}
