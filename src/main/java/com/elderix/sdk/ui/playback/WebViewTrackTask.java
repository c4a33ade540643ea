/*
 * Posted by startSession off the main thread so that trackWebViewAd runs on the Handler; any
 * Throwable is logged, not rethrown.
 */
package com.elderix.sdk.ui.playback;

import com.elderix.sdk.util.Logger;

final class WebViewTrackTask implements Runnable
{
    private MoatTracker tracker;
    
    WebViewTrackTask(MoatTracker t)                     { this.tracker = t; }
    
    @Override
    public final void run()                             { try                                              { this.tracker.trackWebViewAd(); }
                                                          catch (Throwable err)      { Logger.error(err); } }
}
