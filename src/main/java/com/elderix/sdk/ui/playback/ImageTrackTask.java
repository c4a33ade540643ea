/*
 * Posted by startSession off the main thread so that trackImageAd runs on the Handler; any
 * Throwable is logged, not rethrown.
 */
package com.elderix.sdk.ui.playback;

import com.elderix.sdk.util.Logger;

final class ImageTrackTask implements Runnable
{
    private MoatTracker tracker;
    
    ImageTrackTask(MoatTracker t)                     { this.tracker = t; }
    
    @Override
    public final void run()                             { try                                              { this.tracker.trackImageAd(); }
                                                          catch (Throwable err)      { Logger.error(err); } }
}
