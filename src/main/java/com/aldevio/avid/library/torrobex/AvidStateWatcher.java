package com.aldevio.avid.library.torrobex;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.aldevio.avid.library.torrobex.e.a;
import com.aldevio.avid.library.torrobex.session.internal.InternalAvidAdSession;

import org.json.JSONObject;

/**
 * Singleton app-state holder. cDg true means inactive, and cDf must be set for changes to reach
 * sessions and cDh.
 */
public final class AvidStateWatcher
{
    private static AvidStateWatcher cDe = new AvidStateWatcher();
    
    public Context bNl;
    
    boolean cDf;
    boolean cDg;
    public BroadcastReceiver jn;
    
    j cDh;
    
    public static AvidStateWatcher PJ() {
        return cDe;
    }
    
    public boolean isActive()
    {
        return this.cDg == false;
    }
    
    public void PK()
    {
        // Unregisters only when both the context and the receiver are set. Clearing the receiver
        // makes a second call do nothing.
        if(this.bNl != null && this.jn != null)
        {
            this.bNl.unregisterReceiver(this.jn);
            this.jn = null;
        }
    }

    void PL() {
        boolean active = isActive();
        for (InternalAvidAdSession session : a.PU().cDA.values())
        {
            // Only sessions with cDN set are told; each gets setAppState with "active" or
            // "inactive" quoted as a JSON string.
            if (session.cDN)
            {
                String event = active ? "active" : "inactive";
                session.cDu
                        .hy(com.aldevio.avid.library.torrobex.f.a.hC("setAppState(" + JSONObject.quote(event) + ")"));
            }
        }
    }
}
