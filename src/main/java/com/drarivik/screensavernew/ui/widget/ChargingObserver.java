/*
 * A ContentObserver whose onChange, delivered on the Handler given to it, obtains the
 * ChargeMasterHelper instance for the application context and then its logger.
 */
package com.drarivik.screensavernew.ui.widget;

import android.database.ContentObserver;
import android.os.Handler;

import com.ixvatra.security.AppContext;
import com.talvelor.service.chargingdetector.chargemaster.ChargeMasterHelper;

final class ChargingObserver extends ContentObserver {
    ChargingObserver(Handler handler) {
        super(handler);
    }

    @Override
    public final void onChange(boolean selfChange) {
        ChargeMasterHelper.getInstance(AppContext.getContext());
        ChargeMasterHelper.getLogger();
    }
}
