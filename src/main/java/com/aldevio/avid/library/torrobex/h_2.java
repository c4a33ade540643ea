/*
 * Drives the library's lifecycle around the session registry. The first registered config triggers
 * a(registry), which starts the script download through c_2. When the script arrives, PH prepares
 * each session and calls start, which turns on screen-state forwarding and the timer k. After
 * that, bk starts or pauses the timer as the screen state changes. b(registry) either starts again
 * or, when PV fails or no script is loaded, tears down the tracker, timer, watcher and loader
 * state.
 */
package com.aldevio.avid.library.torrobex;

import android.app.Activity;
import android.content.Context;

import com.aldevio.avid.library.torrobex.e.b;
import com.aldevio.avid.library.torrobex.session.a;
import com.aldevio.avid.library.torrobex.session.internal.InternalAvidAdSession;

public final class h_2 implements e_2, b, j
{
    private static h_2 cDd = new h_2();
    public static Context bNl;

    public static h_2 PI() {
        return cDd;
    }

    /**
     * Stores the config and the session under the same key cDE, so re-registering a key replaces
     * both entries. The download hook fires only when the config map holds exactly one entry after
     * the put, and only if a registry listener is set.
     */
    public static void a(a config, InternalAvidAdSession session) {
        com.aldevio.avid.library.torrobex.e.a registry = com.aldevio.avid.library.torrobex.e.a.PU();
        registry.cDB.put(config.cDE, config);
        registry.cDA.put(config.cDE, session);
        session.cDL = registry;
        if (registry.cDB.size() == 1 && registry.cDC != null) {
            registry.cDC.a(registry);
        }
    }

    public static InternalAvidAdSession hx(String id) {
        return com.aldevio.avid.library.torrobex.e.a.PU().cDA.get(id);
    }

    /**
     * Adds a tracker entry only when no existing entry's contains matches the activity, so each
     * activity is tracked once; the search is a linear scan.
     */
    public static void s(Activity activity)
    {
        com.aldevio.avid.library.torrobex.a.a activityTracker = com.aldevio.avid.library.torrobex.a.a.PR();
        
        com.aldevio.avid.library.torrobex.h.a targetActivity = null;
        
        for(com.aldevio.avid.library.torrobex.h.a item : activityTracker.activities) {
            if(item.contains(activity))
            {
                targetActivity = item;
                break;
            }
        }
        
        if(targetActivity == null)
            activityTracker.activities.add(new com.aldevio.avid.library.torrobex.h.a(activity));
    }
    
    /**
     * cDh is set and cDf raised before PL, so the current state reaches the sessions now and later
     * screen changes reach bk. The timer starts only if the screen is active right now.
     */
    private void start()
    {
        AvidStateWatcher.PJ().cDh = this;

        AvidStateWatcher watcher = AvidStateWatcher.PJ();
        watcher.cDf = true;
        watcher.PL();

        if(AvidStateWatcher.PJ().isActive())
        {
            k timer  = k.PM();
            timer.start();
        }
    }
    
    /**
     * Runs after the script download succeeds, and does nothing while no config is registered.
     */
    @Override
    public void PH() {
        if (!com.aldevio.avid.library.torrobex.e.a.PU().cDB.isEmpty()) {
            // While cDC is null, registry code that checks it, as a(config, session) does, skips
            // the listener during the Qg calls. It is restored right afterwards.
            com.aldevio.avid.library.torrobex.e.a.PU().cDC = null;

            for (InternalAvidAdSession session : com.aldevio.avid.library.torrobex.e.a.PU().cDA.values())
            {
                session.cDu.Qg();
            }

            com.aldevio.avid.library.torrobex.e.a.PU().cDC = this;
            if (com.aldevio.avid.library.torrobex.e.a.PU().PV())
                start();
        }
    }

    @Override
    public void bk(boolean isActive)
    {
        if(isActive)
        {
            k timer  = k.PM();
            timer.start();
        }
        else
        {
            k timer  = k.PM();
            timer.pause();
        }
    }

    @Override
    public void a(com.aldevio.avid.library.torrobex.e.a registry)
    {
        // Starts the download only if configs exist and no script is loaded yet. PE also refuses
        // to start a second task while one is running.
        if (!registry.cDB.isEmpty() && !a_2.Pz()) {
            c_2.PD().cCX = this;
            c_2 loader = c_2.PD();
            // Retries need this context: when it is null, d_2 skips the network check and only
            // reschedules.
            loader.bNl = h_2.bNl;
            // The Handler binds to the calling thread's Looper, which must exist; retries later
            // run on that thread.
            loader.cDa = new g_2(loader);
            loader.PE();
        }
    }

    @Override
    public void b(com.aldevio.avid.library.torrobex.e.a registry)
    {
        if (registry.PV() && a_2.Pz())
            start();
        else
        {
            // Teardown: clears the tracked activities, pauses and empties the timer, unregisters
            // and resets the watcher, and cancels any queued retry before dropping the scheduler.
            // A later a(registry) then builds a new g_2 from scratch.
            com.aldevio.avid.library.torrobex.a.a.PR().activities.clear();
            
            k timer = k.PM();
            timer.pause();
            timer.cDl.clear();
            timer.cDp.scheduleCleanup();
            
            AvidStateWatcher watcher = AvidStateWatcher.PJ();
            watcher.PK();
            watcher.bNl = null;
            watcher.cDf = false;
            watcher.cDg = false;
            watcher.cDh = null;
            
            c_2 loader = c_2.PD();
            if (loader.cDa != null) {
                g_2 retryScheduler = loader.cDa;
                retryScheduler.handler.removeCallbacks(retryScheduler.cDc.cDb);
                loader.cDa = null;
            }
            loader.cCX = null;
            loader.bNl = null;
            bNl = null;
        }
    }
}
