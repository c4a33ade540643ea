/*
 * Binder callback stub whose issue-change notification does nothing.
 */
package com.talvelor.service.chargingdetector;

final class ChargeDetectCallback extends IChargingDetectCallback.Stub {

    @Override
    public final void onIssueChanged(ObserverType type, boolean present) {}
}
