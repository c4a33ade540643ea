/*
 * Common fields for the publish tasks: the registry, the target session ids, the payload, and the
 * viewTime that is compared with each session's lastUpdateTime.
 */
package com.aldevio.avid.library.torrobex.walking.async;

import com.aldevio.avid.library.torrobex.registry.AdSessionRegistry;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class AbstractAvidPublishAsyncTask extends AvidAsyncTask
{
    protected final AdSessionRegistry sessionManager;
    protected final HashSet<String> sessionIds;

    protected final JSONObject payload;
    protected final double viewTime;

    public AbstractAvidPublishAsyncTask( final PublishState publishState, final AdSessionRegistry sessionManager,
                                         final HashSet<String> sessionIds, final JSONObject payload,
                                         final double viewTime )
    {
        super( publishState );

        this.sessionManager = sessionManager;
        // The id set is copied, so later changes to the caller's set do not alter which sessions
        // this task targets; the payload is stored as given.
        this.sessionIds = new HashSet<String>( sessionIds );
        this.payload = payload;
        this.viewTime = viewTime;
    }
}
