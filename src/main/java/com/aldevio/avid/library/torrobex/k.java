/*
 * A main-thread Handler drives a self-rescheduling Runnable. start posts it once, each run walks
 * and then posts itself again 200 ms later, and pause removes it. Each walk resets the ViewTracker
 * cDl and splits the active sessions into those whose ad view is shown and on screen and those
 * whose view is not. It collects dp geometry for the visible ad views and their visible friendly
 * views. It then enqueues one publish task for the visible ids and one empty-state task for the
 * rest on cDp's task queue.
 */
package com.aldevio.avid.library.torrobex;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.aldevio.avid.library.torrobex.session.internal.InternalAvidAdSession;
import com.aldevio.avid.library.torrobex.walking.ViewTracker;
import com.aldevio.avid.library.torrobex.walking.WalkingPublishState;
import com.aldevio.avid.library.torrobex.walking.async.AsyncTaskQueue;
import com.aldevio.avid.library.torrobex.walking.async.AvidEmptyPublishAsyncTask;
import com.aldevio.avid.library.torrobex.walking.async.AvidPublishAsyncTask;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tree walk timer: while running, every 200 ms it measures the ad views of the active
 * sessions and publishes the view state to the sessions whose ad is on screen, and an empty state
 * to the others.
 */
public final class k {
    private static final k cDk = new k();
    public final ViewTracker cDl;
    public final WalkingPublishState cDp;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Guards start so that repeated calls don't post the walk twice, which would make two walks
     * run per interval.
     */
    private boolean running;
    private final Runnable walk = new Runnable() {
        @Override
        public void run() {
            walk();
            // Posting again only after the walk finishes keeps a full 200 ms gap between the end
            // of one walk and the start of the next.
            handler.postDelayed(this, 200L);
        }
    };

    private k() {
        com.aldevio.avid.library.torrobex.e.a registry = com.aldevio.avid.library.torrobex.e.a.PU();
        cDl = new ViewTracker(registry);
        cDp = new WalkingPublishState(registry, new AsyncTaskQueue());
    }

    public static k PM() {
        return cDk;
    }

    public void start() {
        if (!running) {
            running = true;
            handler.postDelayed(walk, 200L);
        }
    }

    public void pause() {
        // The flag is cleared as well as the callback, so a later start posts the walk again.
        running = false;
        handler.removeCallbacks(walk);
    }

    void walk() {
        com.aldevio.avid.library.torrobex.e.a registry = com.aldevio.avid.library.torrobex.e.a.PU();
        cDl.clear();
        double viewTime = SystemClock.uptimeMillis();
        JSONArray children = new JSONArray();
        Rect rect = new Rect();
        for (InternalAvidAdSession session : registry.cDA.values()) {
            View view = session.cDJ.get();
            // Inactive sessions (script not injected or no ad view) get neither a view state nor
            // an empty state.
            if (!session.cDN) {
                continue;
            }
            // getGlobalVisibleRect returns false when no part of the view is on screen; otherwise
            // it fills rect with the visible part in window pixels.
            if (view != null && view.isShown() && view.getGlobalVisibleRect(rect)) {
                cDl.visibleIds.add(session.sessionContext.sessionId);
                cDl.viewIds.put(view, session.sessionContext.sessionId);
                cDl.trackSessionViews(session);
                children.put(viewState(rect, "adSessionId", session.sessionContext.sessionId));
            } else {
                // A collected, hidden or fully clipped ad view lands here, so that session's
                // script is sent an empty state.
                cDl.pendingIds.add(session.sessionContext.sessionId);
            }
        }
        // Each visible friendly view is reported once, carrying the ids of every session it is
        // registered for.
        for (Map.Entry<View, ArrayList<String>> friendly : cDl.viewSessionIds.entrySet()) {
            View view = friendly.getKey();
            if (view != null && view.isShown() && view.getGlobalVisibleRect(rect)) {
                children.put(viewState(rect, "isFriendlyObstructionFor", new JSONArray(friendly.getValue())));
            }
        }
        // No publish task is queued when no ad is visible, so such a walk sends only empty states.
        if (!cDl.visibleIds.isEmpty()) {
            JSONObject state = new JSONObject();
            try {
                state.put("childViews", children);
            } catch (JSONException e) {
                // A failed put skips both publishes for this walk, including the empty-state one
                // below.
                return;
            }
            cDp.taskQueue.enqueue(new AvidPublishAsyncTask(cDp, registry, cDl.visibleIds, state, viewTime));
        }
        if (!cDl.pendingIds.isEmpty()) {
            cDp.taskQueue.enqueue(new AvidEmptyPublishAsyncTask(cDp, registry, cDl.pendingIds, new JSONObject(), viewTime));
        }
    }

    /**
     * Converts pixels to dp by dividing by f.b.density and truncating. For example, a rect at left
     * 300 with width 720 at density 2.0 becomes x 150 and width 360.
     */
    private static JSONObject viewState(Rect rect, String key, Object value) {
        float density = com.aldevio.avid.library.torrobex.f.b.density;
        JSONObject state = new JSONObject();
        try {
            state.put("x", (int) (rect.left / density)).put("y", (int) (rect.top / density))
                    .put("width", (int) (rect.width() / density)).put("height", (int) (rect.height() / density))
                    .put(key, value);
        } catch (JSONException ignored) {
        }
        return state;
    }
}
