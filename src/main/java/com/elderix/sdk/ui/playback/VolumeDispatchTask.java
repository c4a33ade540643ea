/*
 * Posted by postVolume off the main thread. run passes volumeOn to applyVolume as its muted
 * argument, so true selects the muted level; any Throwable is logged.
 */
package com.elderix.sdk.ui.playback;

import com.elderix.sdk.util.Logger;

final class VolumeDispatchTask implements Runnable
{
    private MoatTracker tracker;
    private boolean volumeOn;
    
    VolumeDispatchTask(MoatTracker t, boolean volumeOn)                     { this.tracker = t; this.volumeOn = volumeOn; }
    
    @Override
    public final void run()             { try                               { this.tracker.applyVolume(this.volumeOn); }
                                          catch (Throwable err)       { Logger.error(err); } }
}
