/*
 * Reads the device volume for an AdSlot and passes it to every child VideoAdTracker while the slot
 * has a context, is active and has hideScheduled set, then posts the slot's hideRunnable again
 * after 500 ms.
 */
package com.elderix.sdk.ui.playback;

import com.elderix.sdk.util.LocationUtil;
import com.elderix.sdk.util.Logger;

final class VolumePollTask implements Runnable
{
    private AdSlot owner = null;
    
    VolumePollTask(AdSlot owner)                { this.owner = owner; }
    
    @Override
    public final void run()                     { try                                   { if ((this.owner.context != null) && (this.owner.hideScheduled) && (this.owner.active)) {
                                                                                            float volume = LocationUtil.getVolume(this.owner.context);
                                                                                            double level = volume;
                                                                                            // MoatTracker children ignore these levels because
                                                                                            // their setVolume is empty.
                                                                                            for (VideoAdTracker tracker : this.owner.children) { tracker.setVolume(level); }
                                                                                            // Nothing is reposted when a condition fails or an
                                                                                            // exception is thrown; both paths clear
                                                                                            // hideScheduled instead.
                                                                                            this.owner.handler.postDelayed(this.owner.hideRunnable, 500); }
                                                                                        else { this.owner.hideScheduled = false; } }
                                                  catch (Exception ex)      { Logger.error(ex); this.owner.hideScheduled = false; } }
}
