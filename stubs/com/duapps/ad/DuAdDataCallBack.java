package com.duapps.ad;

/**
 * Stand-in for the DU ad SDK's server-event callback.
 */
public interface DuAdDataCallBack {
    void OnFetchAppInfoSucess();

    void OnSrvReceivedImp();

    void OnSrvReceivedClk();

    void OnSrvReceivedDL();

    void OnSrvReceivedDLFin();
}
