/*
 * Base for the queue's tasks: after the background work, onPostExecute casts the result to String
 * (so it must be a String or null) and hands it to onTaskFinished, which notifies the listener so
 * the queue can start its next task.
 */
package com.aldevio.avid.library.torrobex.walking.async;

import android.os.AsyncTask;

public abstract class AvidAsyncTask extends AsyncTask
{
    TaskCallback listener;

    protected final PublishState publishState;

    public AvidAsyncTask( final PublishState publishState )
    {
        super();

        this.publishState = publishState;
    }
    
    @Override
    protected void onPostExecute( final Object result )
    {
        this.onTaskFinished( (String)result );
    }

    protected void onTaskFinished( final String inferString ) // parameter not used in base class
    {
        if ( null != this.listener )
        {
            this.listener.onTaskCompleted();
        }
    }
}
