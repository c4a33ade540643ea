/*
 * Sends an encoded payload to the targeted sessions and marks them hidden. doInBackground builds
 * the payload with viewTime and encodes it on the background thread. onTaskFinished delivers the
 * result to each matching session and only then lets the queue move on. Unlike the ordinary
 * publish task, it neither compares with nor updates the stored published payload.
 */
package com.aldevio.avid.library.torrobex.walking.async;

import com.aldevio.avid.library.torrobex.publish.PublishEncoder;
import com.aldevio.avid.library.torrobex.publish.PublishPayloadBuilder;
import com.aldevio.avid.library.torrobex.registry.AdSessionRegistry;
import com.aldevio.avid.library.torrobex.session.internal.InternalAvidAdSession;

import java.util.Collection;
import java.util.HashSet;

import org.json.JSONObject;

public class AvidEmptyPublishAsyncTask extends AbstractAvidPublishAsyncTask
{
    public AvidEmptyPublishAsyncTask( final PublishState publishState, final AdSessionRegistry sessionManager,
                                      final HashSet<String> sessionIds, final JSONObject payload,
                                      final double viewTime )
    {
        super( publishState, sessionManager, sessionIds, payload, viewTime );
    }

    @Override
    protected Object doInBackground( final Object... params )
    {
        return PublishEncoder.encode( PublishPayloadBuilder.build( this.payload, this.viewTime ).toString() );
    }

    @Override
    protected void onPostExecute( final Object result )
    {
        this.onTaskFinished( (String)result );
    }

    @Override
    protected final void onTaskFinished( final String encodedEmptyPayload )
    {
        final Collection<InternalAvidAdSession> sessions = this.sessionManager.sessions.values();

        for ( final InternalAvidAdSession session : sessions )
        {
            // A session receives the payload only if its id was targeted, this viewTime is
            // strictly greater than its lastUpdateTime, and it is not already hidden. With
            // viewTime 5.0 and lastUpdateTime 5.0 the session is skipped. Skipping hidden sessions
            // means a repeated run does not resend to them.
            if ( ( this.sessionIds.contains( session.sessionContext.sessionId ) ) && ( this.viewTime > session.lastUpdateTime ) &&
                 ( session.adState != InternalAvidAdSession.AdState.AD_STATE_HIDDEN ) )
            {
                session.bridge.publish( encodedEmptyPayload );
                session.adState = InternalAvidAdSession.AdState.AD_STATE_HIDDEN;
            }
        }

        super.onTaskFinished( encodedEmptyPayload );
    }
}
