/*
 * DU SDK data callback that accepts every server notification (app info, impression, click,
 * download, download finished) and ignores all of them.
 */
package com.cmcm.adsdk.adapter;

import com.duapps.ad.DuAdDataCallBack;

final class DuAdDataCallbackImpl implements DuAdDataCallBack {

    @Override
    public void OnFetchAppInfoSucess() {

    }

    @Override
    public void OnSrvReceivedImp() {

    }

    @Override
    public void OnSrvReceivedClk() {

    }

    @Override
    public void OnSrvReceivedDL() {

    }

    @Override
    public void OnSrvReceivedDLFin() {

    }
}
