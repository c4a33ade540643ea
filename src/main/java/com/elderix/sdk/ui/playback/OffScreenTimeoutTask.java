/*
 * When run, flushes its AdSlot, first logging a timeout note only if that slot's debug flag is
 * set.
 */
package com.elderix.sdk.ui.playback;

import com.elderix.sdk.util.Logger;

final class OffScreenTimeoutTask implements Runnable
{
    private AdSlot owner = null;
    
	OffScreenTimeoutTask(AdSlot owner)              { this.owner = owner; }
    
    @Override
    public final void run()                         { if (this.owner.debug) { Logger.info(this.toString() + "mOffScreenTimer timeout"); }
                                                      this.owner.flush(); }
}
