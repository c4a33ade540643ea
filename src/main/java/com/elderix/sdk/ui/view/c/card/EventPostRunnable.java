/*
 * Runs on the view's handler after a video error. It shows the cover, then hands the error JSON to
 * the ad slot's callback as a custom event. Any exception is logged instead of being thrown on the
 * handler's thread.
 */
package com.elderix.sdk.ui.view.c.card;

import com.elderix.sdk.ui.playback.AdSlot;
import com.elderix.sdk.util.Logger;

import org.json.JSONObject;

final class EventPostRunnable implements Runnable
{
    private VpaidView vpaidView;
    
    private JSONObject eventJson;
    
    EventPostRunnable(VpaidView instance, JSONObject errorObject)
    {
        this.vpaidView = instance;
        this.eventJson = errorObject;
    }
    
    @Override
    public void run()
    {
        try
        {
            this.vpaidView.showCover();
            
            if(this.vpaidView.adRenderer != null)
            {
                AdSlot slot = this.vpaidView.adRenderer;
                String json = this.eventJson.toString();
                // Skipped when the slot is inactive or has no callback.
                if(slot.active && slot.callback != null)
                    slot.callback.onCustomEvent(json);
            }
        }
        catch (Exception e)
        {
            Logger.e(e);
        }
    }
}
