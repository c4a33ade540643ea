/*
 * Persists the guide and show judgments as the integers 1 for true and 2 for false, under the same
 * keys MutualManager reads back when it is constructed, but only while the holder is started and
 * not in a query round.
 */
package com.drarivik.screensavershared.mutual;

import android.os.Message;

import com.drarivik.screensavershared.appmonitor.DebugLog;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.talvelor.service.chargingdetector.chargemaster.ChargeMasterHelper;

final class GuideCallbackImpl implements GuideCallback {
    private MutualStateHolder holder;

    GuideCallbackImpl(MutualStateHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onGuideChanged(boolean useExternalGuide) {
        // A change that arrives during a query is not stored, although MutualManager has already
        // updated its cached value; onAllResponded pushes both results again once the round ends.
        if (holder.canNotify()) {
            // 引导状态
            DependenceHolder.instance.putInt(
                    "tag_use_external_guide_by_mutual", useExternalGuide ? 1 : 2);
            ChargeMasterHelper.getLogger();
            new Message().what = 1;
            DebugLog.debug("MLOG", "onChange guide " + useExternalGuide);
        }
    }

    @Override
    public final void onShowChanged(boolean judgeResult) {

        if (holder.canNotify()) {
            // 展示状态
            DependenceHolder.instance.putInt(
                    "tag_mutual_judge_result", judgeResult ? 1 : 2);
            ChargeMasterHelper.getLogger();
            DebugLog.debug("MLOG", "onChange show " + judgeResult);
        }
    }
}
