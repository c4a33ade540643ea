/*
 * Posted by endSession off the main thread so that releaseTracker runs on the Handler; any
 * Throwable is logged, not rethrown.
 */
package com.elderix.sdk.ui.playback;

import com.elderix.sdk.util.Logger;

final class StopTrackingTask implements Runnable
{
    private MoatTracker tracker;
    
    StopTrackingTask(MoatTracker t)                     { this.tracker = t; }
    
    @Override
    public final void run()                             { try                                              { this.tracker.releaseTracker(); }
                                                          catch (Throwable err)      { Logger.error(err); } }
}
