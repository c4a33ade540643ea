/*
 * Logs the new registration token each time Firebase reports a refresh; this method only logs it.
 */
package com.alterel.firebase;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public final void onTokenRefresh() {
        Log.d("ChargeMaster", "Refreshed token: " + FirebaseInstanceId.getInstance().getToken());
    }
}
