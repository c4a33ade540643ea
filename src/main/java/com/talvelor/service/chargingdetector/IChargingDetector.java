package com.talvelor.service.chargingdetector;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Transaction codes 1 to 8 in the stub follow this declaration order and must stay in step with
 * the proxy.
 */
public interface IChargingDetector extends IInterface {

    void setReportWindow(long stableWindow, long unstableWindow) throws RemoteException;

    void reset() throws RemoteException;

    int getStatus() throws RemoteException;

    double getBatteryTemperature() throws RemoteException;

    double getBatteryVoltage() throws RemoteException;

    int getCurrentIssueCount() throws RemoteException;

    int getVoltageIssueCount() throws RemoteException;

    void registerCallback(IChargingDetectCallback callback) throws RemoteException;
}
