/*
 * Publishes a payload to the targeted sessions only when it differs from the last one published.
 * doInBackground compares the payload with the shared published JSON. If they differ, it records
 * the payload and returns its encoded form; if they match, it returns null. onTaskFinished sends
 * the encoded text to each targeted session, marks it visible, and always notifies the queue.
 */
package com.aldevio.avid.library.torrobex.walking.async;

import android.text.TextUtils;

import com.aldevio.avid.library.torrobex.publish.PublishEncoder;
import com.aldevio.avid.library.torrobex.publish.PublishPayloadBuilder;
import com.aldevio.avid.library.torrobex.registry.AdSessionRegistry;
import com.aldevio.avid.library.torrobex.session.internal.InternalAvidAdSession;

import java.util.Collection;
import java.util.HashSet;

import org.json.JSONObject;

public class AvidPublishAsyncTask extends AbstractAvidPublishAsyncTask
{
    public AvidPublishAsyncTask( final PublishState publishState, final AdSessionRegistry sessionManager,
                                 final HashSet<String> sessionIds, final JSONObject payload,
                                 final double viewTime )
    {
        super( publishState, sessionManager, sessionIds, payload, viewTime );
    }

    @Override
    protected Object doInBackground( final Object... params )
    {
        String encodedJson = null;

        // nothing is published when the payload equals the last published one
        if ( ! PublishPayloadBuilder.isEqual( this.payload, this.publishState.getPublishedJson() ) )
        {
            // The stored payload is replaced in the background step, before any session receives
            // it, so the next task compares against this payload.
            this.publishState.setPublishedJson( this.payload );
            encodedJson = PublishEncoder.encode(
                PublishPayloadBuilder.build( this.payload, this.viewTime ).toString() );
        }

        return encodedJson;
    }

    @Override
    protected void onPostExecute( final Object result )
    {
        this.onTaskFinished( (String)result );
    }

    @Override
    protected final void onTaskFinished( final String encodedPayload )
    {
        // A null result, produced when the payload matched, counts as empty, so no session is
        // touched.
        if ( ! TextUtils.isEmpty( encodedPayload ) )
        {
            final Collection<InternalAvidAdSession> sessions = this.sessionManager.sessions.values();

            for ( final InternalAvidAdSession session : sessions )
            {
                // Unlike the empty task, sessions that are already visible get the payload again;
                // only the id test and the strictly-greater viewTime test apply.
                if ( ( this.sessionIds.contains( session.sessionContext.sessionId ) ) && ( this.viewTime > session.lastUpdateTime ) )
                {
                    session.bridge.publish( encodedPayload );
                    session.adState = InternalAvidAdSession.AdState.AD_STATE_VISIBLE;
                }
            }
        }

        super.onTaskFinished( encodedPayload );
    }
}
