/*
 * Keeps views in step with the card's state during a reveal. At the start the reveal view is shown
 * and copies the card's activated and selected flags. At the end the collapsed view takes those
 * flags, read again at that time, and the reveal view is made INVISIBLE so it still holds its
 * space.
 */
package com.alterel.ui.onekeyfixpermissions.scanresult;

import android.view.View;
import com.alterel.ui.onekeyfixpermissions.circularreveal.animation.SimpleRevealListener;

final class RevealAnimationListener extends SimpleRevealListener
{
    private ScanResultLayout layout;

    RevealAnimationListener(ScanResultLayout layout)
    {
        this.layout = layout;
    }

    public final void onAnimationEnd()
    {
        this.layout.mCollapsedView.setActivated(this.layout.mCard.mState.isActivied());
        this.layout.mCollapsedView.setSelected(this.layout.mCard.mState.isSelected());
        this.layout.mRevealView.setVisibility(View.INVISIBLE);
    }

    public final void onAnimationStart()
    {
        this.layout.mRevealView.setVisibility(View.VISIBLE);
        this.layout.mRevealView.setActivated(this.layout.mCard.mState.isActivied());
        this.layout.mRevealView.setSelected(this.layout.mCard.mState.isSelected());
    }
}
