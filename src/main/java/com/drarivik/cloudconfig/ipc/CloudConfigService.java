/*
 * Android service that creates one CloudConfigBinder in onCreate and hands that same instance to
 * every client in onBind.
 */
package com.drarivik.cloudconfig.ipc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class CloudConfigService extends Service
{
    private CloudConfigBinder binder;

    public IBinder onBind(Intent intent)
    {
        return binder;
    }

    public void onCreate()
    {
        super.onCreate();
        binder = new CloudConfigBinder((byte) 0);
    }
}
