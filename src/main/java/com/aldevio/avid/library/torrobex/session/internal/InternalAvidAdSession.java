/*
 * A session owns its SessionContext, one bridge, a weak holder for the ad view and a friendly-view
 * list, and it points back to its registry through cDL. updateActive recomputes activity from
 * three inputs: the session has not ended, the bridge is ready, and the ad view is still
 * referenced. Each flip of the result notifies cDC. Around an ad view change, Qd stamps the time
 * first, Qb sends an empty state when the view goes, and Qc rechecks afterward. gT deactivates the
 * session, removes it from both registry maps, notifies cDC and closes the bridge.
 */
package com.aldevio.avid.library.torrobex.session.internal;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import com.aldevio.avid.library.torrobex.a_2;
import com.aldevio.avid.library.torrobex.b_2;
import com.aldevio.avid.library.torrobex.h.b;
import com.aldevio.avid.library.torrobex.publish.PublishEncoder;
import com.aldevio.avid.library.torrobex.publish.PublishPayloadBuilder;
import com.aldevio.avid.library.torrobex.session.d;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One viewability session: its ad view (cDJ), friendly views (cDO), and the bridge (cDu) to the
 * script. The session is active (cDN) while the script is injected, the ad view is set and the
 * session has not ended; the registry's listener hears of each change. Several fields are known
 * under two names (cDu/bridge, cDO/viewRegistry).
 */
public abstract class InternalAvidAdSession {
    public enum AdState {
        AD_STATE_VISIBLE, AD_STATE_HIDDEN
    }

    /**
     * The session id with the partner's context.
     */
    public static final class SessionContext {
        public final String sessionId;
        final d partner;

        SessionContext(String sessionId, d partner) {
            this.sessionId = sessionId;
            this.partner = partner;
        }

        /**
         * Builds the object passed to setAvidAdSessionContext; on a JSON error the script receives
         * an empty object instead.
         */
        String toJson() {
            try {
                return new JSONObject().put("avidAdSessionId", sessionId).put("partnerVersion", partner.partnerVersion)
                        .put("avidLibraryVersion", b_2.PB()).put("partner", b_2.PC()).toString();
            } catch (JSONException e) {
                return "{}";
            }
        }
    }

    /**
     * Friendly views: views over the ad that don't count as hiding it.
     */
    public static final class ViewRegistry {
        /**
         * views is the same list as cDZ, so a view added through either name appears under both.
         */
        public final ArrayList<b> cDZ = new ArrayList<>();
        public final ArrayList<b> views = cDZ;
    }

    public final SessionContext sessionContext;
    public final AvidBridge cDu;
    public final AvidBridge bridge;
    /**
     * Starts with a null referent, so a new session stays inactive until an ad view is set.
     */
    public final b cDJ = new b(null);
    public final ViewRegistry cDO = new ViewRegistry();
    public final ViewRegistry viewRegistry = cDO;
    public com.aldevio.avid.library.torrobex.c.a cDK;
    public com.aldevio.avid.library.torrobex.e.a cDL;
    /**
     * Written by updateActive, which notifies cDC only when the value flips.
     */
    public boolean cDN;
    public double lastUpdateTime;
    public AdState adState;
    /**
     * Once gT sets this it is never cleared, so an ended session can't become active again.
     */
    private boolean ended;

    InternalAvidAdSession(Context context, String sessionId, d partner) {
        this.sessionContext = new SessionContext(sessionId, partner);
        this.cDu = new AvidBridge(context, this);
        this.bridge = this.cDu;
    }

    /**
     * A script loaded before this session goes into its bridge at once.
     */
    public void onStart() {
        if (a_2.Pz()) {
            cDu.Qg();
        }
    }

    public boolean bX(View view) {
        // Compares by identity with the held view; a null argument or a collected view gives
        // false.
        return cDJ.contains(view);
    }

    /**
     * Before the ad view changes: tree walks measured until now no longer apply to this session.
     */
    public void Qd() {
        lastUpdateTime = SystemClock.uptimeMillis();
    }

    /**
     * The ad view is going: the script hears at once that nothing of the ad is visible.
     */
    public void Qb() {
        // build adds only a timestamp to the empty object, and the result is Base64-encoded and
        // sent the same way as a walk's state, so it is queued if the script isn't loaded yet.
        bridge.publish(PublishEncoder.encode(PublishPayloadBuilder.build(new JSONObject(), SystemClock.uptimeMillis()).toString()));
        adState = AdState.AD_STATE_HIDDEN;
    }

    /**
     * After the ad view changed.
     */
    public void Qc() {
        updateActive();
    }

    /**
     * Ends the session: it leaves the registry, its bridge is closed and the registry's listener
     * is told.
     */
    public void gT() {
        // ended is set first so that updateActive clears cDN before the session leaves the
        // registry.
        ended = true;
        updateActive();
        if (cDL != null) {
            cDL.cDA.remove(sessionContext.sessionId);
            cDL.cDB.remove(sessionContext.sessionId);
            if (cDL.cDC != null) {
                cDL.cDC.b(cDL);
            }
        }
        // The bridge closes last, after cDC has been notified that this session is gone from the
        // registry.
        cDu.close();
    }

    final void updateActive() {
        // For example, a ready bridge whose ad view has been garbage-collected gives false, so the
        // session turns inactive at its next recheck.
        boolean active = !ended && cDu.ready && !cDJ.isEmpty();
        if (active != cDN) {
            cDN = active;
            if (cDL != null && cDL.cDC != null) {
                cDL.cDC.b(cDL);
            }
        }
    }
}
