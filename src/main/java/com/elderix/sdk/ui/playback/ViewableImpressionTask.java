/*
 * When run, asks its AdSlot whether a viewable impression is allowed and, if so, sends the slot's
 * token to every pending MessageSink.
 */
package com.elderix.sdk.ui.playback;

import com.elderix.sdk.event.AdEventType;
import com.elderix.sdk.util.Logger;

final class ViewableImpressionTask implements Runnable
{
    private AdSlot owner = null;
    
    ViewableImpressionTask(AdSlot owner)                { this.owner = owner; }
    
    @Override
    public final void run()                             { try                                    { if (this.owner.allowEvent(AdEventType.VIEWABLE_IMPRESSION)) {
                                                                                                       // An exception from one sink is logged and ends the
                                                                                                       // loop, so the remaining sinks get nothing.
                                                                                                       for (MessageSink ms : this.owner.pendingEvents) { ms.sendEvent(this.owner.token);  } } }
                                                          catch (Exception ex)          { Logger.error(ex); } }
}
