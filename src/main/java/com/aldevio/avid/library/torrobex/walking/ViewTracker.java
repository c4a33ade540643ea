/*
 * Collects, for each view, the ids of the ad sessions that track it, for use during a walk of the
 * view tree. trackSessionViews adds one session's id under each view that session still holds.
 * clear empties every map and set so the next walk starts from nothing.
 */
package com.aldevio.avid.library.torrobex.walking;

import android.view.View;

import com.aldevio.avid.library.torrobex.registry.AdSessionRegistry;
import com.aldevio.avid.library.torrobex.session.internal.InternalAvidAdSession;
import com.aldevio.avid.library.torrobex.tracking.TrackedView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class ViewTracker
{
    public final AdSessionRegistry sessionManager;

    // maps views to session ids
    public final HashMap<View, String> viewIds;
    // maps views to a list of sessions
    public final HashMap<View, ArrayList<String>> viewSessionIds;

    public final HashSet<View> trackedViews;

    public final HashSet<String> pendingIds;
    public final HashSet<String> visibleIds;

    public boolean dirty;

    public ViewTracker( final AdSessionRegistry sessionRegistry )
    {
        this.viewIds = new HashMap<View, String>();
        this.viewSessionIds = new HashMap<View, ArrayList<String>>();

        this.trackedViews = new HashSet<View>();
        this.pendingIds = new HashSet<String>();
        this.visibleIds = new HashSet<String>();

        this.sessionManager = sessionRegistry;
    }

    public final void trackSessionViews( final InternalAvidAdSession session )
    {
        for ( final TrackedView trackedView : session.viewRegistry.views )
        {
            // Entries that report isEmpty are skipped and add neither a key nor an id.
            if ( ! trackedView.isEmpty() )
            {
                final View view = (View) trackedView.viewReference.get();

                ArrayList<String> sessionIds = this.viewSessionIds.get( view );

                // The list is created by the first session that files this view, and later
                // sessions append to it, so a view held by sessions A and B maps to [A, B]; if one
                // session lists the same view twice, its id is appended twice.
                if ( null == sessionIds )
                {
                    sessionIds = new ArrayList<String>();
                    this.viewSessionIds.put( view, sessionIds );
                }

                sessionIds.add( session.sessionContext.sessionId );
            }
        }
    }

    /**
     * Forgets the previous tree walk.
     */
    public final void clear()
    {
        this.viewIds.clear();
        this.viewSessionIds.clear();
        this.trackedViews.clear();
        this.pendingIds.clear();
        this.visibleIds.clear();
    }
}
