/*
 * Holds the last published JSON payload that publish tasks compare against, along with the
 * registry and task queue they use. scheduleCleanup puts a cleanup task on the queue. When that
 * task runs it sets the stored payload to null, so the next publish task compares against null
 * rather than the old payload.
 */
package com.aldevio.avid.library.torrobex.walking;

import com.aldevio.avid.library.torrobex.registry.AdSessionRegistry;
import com.aldevio.avid.library.torrobex.walking.async.AvidCleanupAsyncTask;
import com.aldevio.avid.library.torrobex.walking.async.AsyncTaskQueue;
import com.aldevio.avid.library.torrobex.walking.async.PublishState;

import org.json.JSONObject;

public final class WalkingPublishState implements PublishState
{
    public final AdSessionRegistry sessionManager;
    public final AsyncTaskQueue taskQueue;

    private JSONObject publishedJson;

    public WalkingPublishState( final AdSessionRegistry sessionRegistry, final AsyncTaskQueue asyncTaskQueue )
    {
        this.sessionManager = sessionRegistry;
        this.taskQueue      = asyncTaskQueue;
    }

    public final void scheduleCleanup()
    {
        this.taskQueue.enqueue( new AvidCleanupAsyncTask( this ) );
    }

    @Override
    public final JSONObject getPublishedJson()
    {
        return this.publishedJson;
    }

    @Override
    public final void setPublishedJson( final JSONObject publishedJson )
    {
        this.publishedJson = publishedJson;
    }
}
