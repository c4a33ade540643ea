/*
 * Forwards each view event to the owning AdSlot's callback as onViewAttached; with no callback
 * set, the event is dropped and is logged only when the server config is in debug mode.
 */
package com.elderix.sdk.ui.playback;

import com.elderix.sdk.config.ServerConfig;
import com.elderix.sdk.ui.view.AdViewListener;
import com.elderix.sdk.util.Logger;

public final class AdViewListenerAdapter implements AdViewListener
{
    private AdSlot                    owner = null;
    
    public AdViewListenerAdapter(AdSlot owner) { this.owner = owner; }
    
    @Override
    public final void onViewEvent()               { if (this.owner.callback != null) { this.owner.callback.onViewAttached(); }
                                                    else if (ServerConfig.isDebug) { Logger.info(this.toString() + " mADViewListener is null"); } }
}
