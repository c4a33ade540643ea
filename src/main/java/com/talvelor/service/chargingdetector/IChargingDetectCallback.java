package com.talvelor.service.chargingdetector;

import android.os.IInterface;
import android.os.RemoteException;

public interface IChargingDetectCallback extends IInterface {

    /**
     * Transaction code 1 in the stub. observerType may arrive as null.
     */
    void onIssueChanged(ObserverType observerType, boolean triggered) throws RemoteException;
}
