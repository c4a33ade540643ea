/*
 * Turns a trigger's JSON into a handler chosen by its action name, and lets that handler read the
 * rest of the JSON. It also builds the default response for events the profile has no trigger for.
 */
package com.elderix.sdk.triggerresponse;

import com.elderix.sdk.event.AdEventType;
import com.elderix.sdk.model.actions.TriggerResponse;
import com.elderix.sdk.triggerresponse.handlers.CommonHandler;
import com.elderix.sdk.triggerresponse.handlers.CustomHandler;
import com.elderix.sdk.triggerresponse.handlers.InstallHandler;
import com.elderix.sdk.triggerresponse.handlers.RedirectHandler;
import com.elderix.sdk.triggerresponse.handlers.ThirdPartyTrackingHanlder;
import com.elderix.sdk.util.Logger;

import org.json.JSONObject;

/**
 * Builds the handler named by a trigger's "action": redirect, install, tracking, custom; any other
 * action only reports the event (CommonHandler).
 */
public final class TriggerResponseFactory {

    public static TriggerResponse fromJson(JSONObject json) {
        // A missing action reads as an empty string and, like any unknown name, falls through to
        // CommonHandler. Case is ignored, so "Redirect" matches.
        String action = json.optString("action", "").toLowerCase();
        TriggerResponse response;
        if (action.equals("redirect")) {
            response = new RedirectHandler();
        } else if (action.equals("install")) {
            response = new InstallHandler();
        } else if (action.equals("tracking") || action.equals("third_party_tracking")) {
            response = new ThirdPartyTrackingHanlder();
        } else if (action.equals("custom")) {
            response = new CustomHandler();
        } else {
            response = new CommonHandler();
        }
        try {
            // A response whose loadJson returns false or throws is dropped, so callers get null
            // and must check for it.
            return response.loadJson(json) ? response : null;
        } catch (Exception e) {
            Logger.e(e);
            return null;
        }
    }

    /** The response of an event the profile names no trigger for: it is reported, nothing more. */
    public static TriggerResponse createDefault(AdEventType eventType, boolean repeatable) {
        // The event type's lower-cased name serves as the action, and the second argument is
        // empty.
        return new CommonHandler(eventType.toString().toLowerCase(), "", repeatable);
    }
}
