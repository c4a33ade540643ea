/*
 * Background task that sets the shared published payload to null and returns null, which the base
 * class passes on before notifying the queue.
 */
package com.aldevio.avid.library.torrobex.walking.async;

public class AvidCleanupAsyncTask extends AvidAsyncTask
{
    public AvidCleanupAsyncTask( final PublishState publishState )
    {
        super( publishState );
    }

    @Override
    protected Object doInBackground( final Object... params )
    {
        this.publishState.setPublishedJson( null );

        return null;
    }
}
