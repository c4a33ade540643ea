package com.aldevio.avid.library.torrobex;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps the watcher's cDg flag in step with the screen: set on screen off and cleared on user
 * present. Screen on clears it only when the keyguard is not restricting input.
 */
public final class AvidStateWatcher$1 extends BroadcastReceiver
{
    private AvidStateWatcher cDi;
    
    public AvidStateWatcher$1(AvidStateWatcher instance) {
        this.cDi = instance;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent != null)
        {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()))
            {
                // Only a real change of the flag goes further, so repeated broadcasts send
                // nothing. Sessions and the listener hear of it only while cDf is set.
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
                // Screen on behind a lock screen, or with no KeyguardManager, leaves the flag set;
                // the later ACTION_USER_PRESENT clears it.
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
