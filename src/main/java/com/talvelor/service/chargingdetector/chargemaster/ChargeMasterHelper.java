/*
 * Lazily creates a single helper whose construction starts ChargingDetectorService. getLogger is
 * separate from the singleton: each call logs a warning and returns a new no-op log.
 */
package com.talvelor.service.chargingdetector.chargemaster;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talvelor.service.chargingdetector.ChargingDetectorService;

public class ChargeMasterHelper {

    /**
     * Static, so the first context passed stays held for the life of the process.
     */
    private static Context mContext;
    private static ChargeMasterHelper sInstance;

    /**
     * Only the context from the first call is used; later calls return the existing instance and
     * ignore their argument.
     */
    public static ChargeMasterHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ChargeMasterHelper.class) {
                if (sInstance == null) {
                    sInstance = new ChargeMasterHelper(context);
                }
            }
        }
        return sInstance;
    }

    public static ChargeMasterLog getLogger() {
        Log.w("sRaw2ChargeMasterDetect", "OpLog is not well initiated!!! Current pid=" + android.os.Process.myPid());
        return new NoOpChargeMasterLog();
    }

    private ChargeMasterHelper(final Context context) {
        mContext = context;
        // A SecurityException from startService is swallowed, so the helper is still created even
        // when the service did not start.
        try {
            mContext.startService(new Intent(mContext, ChargingDetectorService.class));
        } catch (SecurityException e) {
            // Start Failed
        }
    }

}
