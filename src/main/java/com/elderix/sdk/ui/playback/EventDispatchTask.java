/*
 * Carries one playback event to the Handler. MoatTracker.postEvent builds this task when it is
 * called off the main thread, and run hands the stored type, position and flag to sendEvent.
 */
package com.elderix.sdk.ui.playback;

import com.elderix.sdk.util.Logger;
import com.ixdenor.analytics.mobile.iwow.MoatAdEventType;

final class EventDispatchTask implements Runnable
{
    private MoatTracker tracker;
    private MoatAdEventType eventType;
    private int position;
    /**
     * True means sendEvent skips the event if its type was already sent in this session.
     */
    private boolean fireOnce;
    
    EventDispatchTask(MoatTracker t, MoatAdEventType type, int position, boolean fireOnce)                { this.tracker = t;
                                                                                                            this.eventType = type;
                                                                                                            this.position = position;
                                                                                                            this.fireOnce = fireOnce; }
    
    /**
     * Any Throwable is logged so that it does not escape run on the Handler's thread.
     */
    @Override
    public final void run()     { try                                                                      { this.tracker.sendEvent(this.eventType, this.position, this.fireOnce); }
                                  catch (Throwable err)      { Logger.error(err); } }
}
