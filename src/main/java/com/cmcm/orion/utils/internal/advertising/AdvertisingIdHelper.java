/*
 * Supplies the device's advertising ID from a lazily created singleton. The first getAdvertisingId
 * call starts FetchRunnable on a new thread and posts NotifyRunnable to the main thread. Each of
 * those sets fetchDone and calls notifyAll on the string literal used as the shared lock; Java
 * interns literals, so all three classes lock the same object. Callers off the main thread wait on
 * that lock, while main-thread callers do not.
 */
package com.cmcm.orion.utils.internal.advertising;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.text.TextUtils;

import com.cmcm.orion.picks.util.PrefUtils;
import com.cmcm.orion.utils.MainThreadExecutor;

public final class AdvertisingIdHelper {

    private static AdvertisingIdHelper instance = null;
    boolean fetchDone = false;
    private boolean fetchStarted = false;
    String advertisingId = "";
    public boolean limitAdTracking = false;

    private AdvertisingIdHelper() {
    }

    /**
     * Any exception from the lookup, such as the package not being found, counts as absent.
     */
    private static boolean hasPlayStore(Context context) {
        boolean found = false;
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            found = true;
        } catch (Exception e) {
        }
        return found;
    }

    /**
     * Returns null when the package is missing, the bind is refused or a SecurityException is
     * thrown. Otherwise the caller owns the connection and must unbind it.
     */
    static AdServiceConnection bindAdIdService(Context context) {
        if (!hasPlayStore(context)) {
            return null;
        }
        try {
            AdServiceConnection adServiceConnection = new AdServiceConnection();
            Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
            intent.setPackage("com.google.android.gms");
            if (!context.bindService(intent, adServiceConnection, 1)) {
                return null;
            }
            return adServiceConnection;
        } catch (SecurityException e) {
            return null;
        }
    }

    public static IInterface asAdInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        // Reuses the local object only if it is already an AdvertisingIdProxy; otherwise the
        // binder is wrapped in a new one.
        return (queryLocalInterface == null || !(queryLocalInterface instanceof AdvertisingIdProxy)) ? new AdvertisingIdProxy(iBinder) : queryLocalInterface;
    }

    public final String getAdvertisingId() {
        if (!this.fetchDone) {
            synchronized ("AdvertisingIdHelper") {
                if (!this.fetchDone) {
                    if (!this.fetchStarted) {
                        this.fetchStarted = true;
                        new Thread(new FetchRunnable(this)).start();
                        MainThreadExecutor.post(new NotifyRunnable(this));
                    }
                    // Only block when not on the main thread
                    if (!MainThreadExecutor.isMainThread()) {
                        // wait is called once, not in a loop, so the thread resumes on the first
                        // notifyAll from either runnable. Exceptions are swallowed and the method
                        // goes on.
                        try {
                            "AdvertisingIdHelper".wait();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        // Falls back to the stored ID when the fetch gave nothing or has not finished, for example
        // when NotifyRunnable woke the caller first.
        if (TextUtils.isEmpty(this.advertisingId)) {
            this.advertisingId = PrefUtils.getStoredAdvertisingId();
        }
        return this.advertisingId;
    }

    public static AdvertisingIdHelper getInstance() {
        if (instance == null) {
            instance = new AdvertisingIdHelper();
        }
        return instance;
    }
}
