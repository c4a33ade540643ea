/*
 * Continues the parse that DiskModelCallback starts, using the owner's context, ad, callback and
 * html cache. A parsed model goes on to startMediaDownload. A null model, or one of mt type 8
 * whose ad package is installed, fails with APP_EXISTED_ERROR. A parse error is passed to
 * notifyFailure unchanged.
 */
package com.cmcm.orion.picks.impl;

import com.cmcm.orion.adsdk.InternalAdError;
import com.cmcm.orion.utils.ConfigUtils;

final class ParseResultCallback implements PicksCallback {
    private DiskModelCallback owner;

    ParseResultCallback(DiskModelCallback diskModelCallback) {
        this.owner = diskModelCallback;
    }

    @Override
    public final void onDataText(VastModel vastModel, String videoUrl) {
        if (vastModel == null || (vastModel.getMtType() == 8 && ConfigUtils.isAppInstalled(owner.context, owner.adInfo.getPkg()))) {
            AdMaterialLoader.notifyFailure(this.owner.eventReporter, this.owner.callback, InternalAdError.APP_EXISTED_ERROR);
        } else {
            AdMaterialLoader.startMediaDownload(this.owner.context, this.owner.eventReporter, videoUrl, vastModel, this.owner.callback, this.owner.htmlCache);
        }
    }

    @Override
    public final void onCloseError(InternalAdError internalAdError) {
        AdMaterialLoader.notifyFailure(this.owner.eventReporter, this.owner.callback, internalAdError);
    }
}
