/*
 * Tracks whether the screen is on and unlocked, and passes each change on to ad sessions and to
 * one listener. PJ returns the single shared instance. Its cDg starts false, becomes true on
 * screen-off, and goes back to false on user-present or on a screen-on without the keyguard.
 * ScreenStateReceiver makes these changes. Only while cDf is set does it also call PL, which sends
 * setAppState to the sessions, and then pass isActive to cDh through bk. h_2 sets cDf and cDh when
 * it starts and resets them, with bNl, on teardown.
 */
package com.aldevio.avid.library.torrobex;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.aldevio.avid.library.torrobex.e.a;
import com.aldevio.avid.library.torrobex.session.internal.InternalAvidAdSession;

import org.json.JSONObject;

public final class AvidStateWatcher
{
    private static AvidStateWatcher cDe = new AvidStateWatcher();
    
    public Context bNl;
    
    /**
     * When false, ScreenStateReceiver still updates cDg but calls neither PL nor cDh.
     */
    boolean cDf;
    /**
     * True from screen-off until the device is unlocked; isActive returns its negation.
     */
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
    
    /**
     * Does nothing unless both bNl and jn are set. Nulling jn afterwards stops a repeated call
     * from unregistering again, which Android rejects with IllegalArgumentException.
     */
    public void PK()
    {
        if(this.bNl != null && this.jn != null)
        {
            this.bNl.unregisterReceiver(this.jn);
            this.jn = null;
        }
    }

    /**
     * Only sessions with cDN set are told. For the inactive state each one gets the script text
     * setAppState("inactive"), quoted by JSONObject.quote and passed through hC to hy.
     */
    void PL() {
        boolean active = isActive();
        for (InternalAvidAdSession session : a.PU().cDA.values())
        {
            if (session.cDN)
            {
                String event = active ? "active" : "inactive";
                session.cDu
                        .hy(com.aldevio.avid.library.torrobex.f.a.hC("setAppState(" + JSONObject.quote(event) + ")"));
            }
        }
    }

    public static final class ScreenStateReceiver extends BroadcastReceiver
    {
        private AvidStateWatcher cDi;
        
        public ScreenStateReceiver(AvidStateWatcher instance) {
            this.cDi = instance;
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent != null)
            {
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()))
                {
                    // Only a real transition is handled, so a repeated SCREEN_OFF does not notify
                    // the sessions or cDh a second time.
                    if (cDi.cDg != true)
                    {
                        this.cDi.cDg = true;
                        
                        if (this.cDi.cDf)
                        {
                            cDi.PL();
                            
                            if(this.cDi.cDh != null)
                                this.cDi.cDh.bk(this.cDi.isActive());
                        }
                    }
                }
                else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction()))
                {
                    if (this.cDi.cDg != false)
                    {
                        this.cDi.cDg = false;
                        
                        if (this.cDi.cDf)
                        {
                            this.cDi.PL();

                            if(this.cDi.cDh != null)
                                this.cDi.cDh.bk(this.cDi.isActive());
                        }
                    }
                }
                else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction()))
                {
                    // A screen-on while the keyguard still blocks input, or with no
                    // KeyguardManager, leaves the state inactive until USER_PRESENT arrives.
                    KeyguardManager km = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
                    if (km != null && !km.inKeyguardRestrictedInputMode())
                    {
                        if (this.cDi.cDg != false)
                        {
                            this.cDi.cDg = false;
                            
                            if (this.cDi.cDf)
                            {
                                this.cDi.PL();

                                if(this.cDi.cDh != null)
                                    this.cDi.cDh.bk(this.cDi.isActive());
                            }
                        }
                    }
                }
            }
        }
    }
}
