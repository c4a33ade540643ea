/*
 * Panel events the service handles: hiding the handle, playing the open hint, and updating or
 * resetting the show type.
 */
package com.talvelor.sideslip;

public interface SideSlipEventListener {

    void onHide();

    void onAnimateOpen();

    void onShowTypeChanged(int callbackId);

    void onWeatherReset(int callbackId);
}
