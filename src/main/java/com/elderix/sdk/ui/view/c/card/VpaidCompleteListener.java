/*
 * Reset callback set on the view's web player; each reset shows the view's cover again.
 */
package com.elderix.sdk.ui.view.c.card;

import com.elderix.sdk.player.OnResetListener;

final class VpaidCompleteListener implements OnResetListener
{
    private VpaidView vpaidView;
    
    VpaidCompleteListener(VpaidView instance) {
        this.vpaidView = instance;
    }

    @Override
    public void onReset()
    {
        this.vpaidView.showCover();
    }
}
