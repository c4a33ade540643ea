/*
 * Turns query outcomes into manager updates: a silent peer is marked with active 3 and stored, and
 * the end of a round pushes both judgments to the callback.
 */
package com.drarivik.screensavershared.mutual;

import android.util.Log;

import com.drarivik.screensavershared.appmonitor.DebugLog;

final class QueryListenerImpl implements QueryListener {
    private MutualStateHolder holder;

    QueryListenerImpl(MutualStateHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onNonResponse(String dead) {
        // An unknown package gets a fresh record so its silent state is still stored;
        // updateCandidate then runs notifyChanges.
        CandidateInfo info = holder.manager.getCandidate(dead);
        if (info == null) {
            info = new CandidateInfo();
            info.mPackage = dead;
        }

        if (MutualManager.DEBUG) {
            Log.v("AvoidDebug", "onNonResponse " + dead);
        }
        DebugLog.debug("MLOG", "dead " + dead);
        // 失活
        info.active = 3;

        holder.manager.updateCandidate(info);
    }

    @Override
    public final void onAllResponded() {
        if (MutualManager.DEBUG) {
            Log.v("AvoidDebug", "onAllResponeDone");
        }
        DebugLog.debug("queryguide");
        // The condition repeats canNotify. done clears querying first, so here it is false only
        // when the holder has not started, and then false is passed. These calls bypass
        // MutualManager's cached flags, so the callback hears both values even when they are
        // unchanged.
        holder.callback.onGuideChanged(!(holder.started && !holder.queryTask.querying) ? false : holder.manager.isGuidePriority(holder.mContext.getPackageName()));
        DebugLog.debug("queryshow");
        holder.callback.onShowChanged(!(holder.started && !holder.queryTask.querying) ? false : holder.manager.isShowPriority(holder.mContext.getPackageName()));
    }
}
