/*
 * Bundles a session with the ad's own callback so macro replacement can draw on both.
 */
package com.elderix.sdk.triggerresponse;

import android.content.Context;

import com.elderix.sdk.ad.ActionContext;
import com.elderix.sdk.callback.SessionContext;
import com.elderix.sdk.util.Logger;

/**
 * What a trigger response runs with: the app context, the SDK's macro parameters and the ad's own
 * macro values (callback).
 */
public final class TriggerContext {
    private final SessionContext session;
    /**
     * Stays null until the ad's values are set; until then, macros resolve only from SDK
     * parameters and TIMESTAMP.
     */
    public TriggerCallback callback = null;

    public TriggerContext(SessionContext session) {
        this.session = session;
    }

    public Context getContext() {
        // With no session both getters return null, which replaceMacros treats as having no SDK
        // parameters.
        return session != null ? session.getContext() : null;
    }

    public ActionContext getParams() {
        return session != null ? session.getTracker() : null;
    }

    public void onHandled() {
        Logger.debug("trigger response handled");
    }
}
