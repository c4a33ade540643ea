/*
 * Keeps the shared MutualStateHolder candidate list current from state broadcasts. An internal
 * command only changes the self candidate, copying its enabled flag and priority from the switch
 * extras. A message from another package becomes a fresh CandidateInfo marked active. That
 * candidate is optionally answered with our own state and removed from the query task's pending
 * set. It is then passed to updateCandidate, which sees the self candidate and outside candidates
 * through the same call.
 */
package com.drarivik.screensaverold.mutual;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cmcm.framecheck.receiver.CMBaseReceiver;
import com.drarivik.screensavershared.mutual.CandidateInfo;
import com.drarivik.screensavershared.mutual.MutualBroadcaster;
import com.drarivik.screensavershared.mutual.MutualStateHolder;

/**
 * Reads this app's own switch changes and the states and queries of sister apps, all sent on
 * com.charingsaver.state.action.
 */
public class CharingSaverStateReceiver extends CMBaseReceiver {

    @Override
    public void onReceiveInter(Context context, Intent intent) {
        MutualStateHolder holder = MutualStateHolder.getInstance();
        // Internal commands always return here, whatever their sub-type, so they never fall
        // through into the sister-app path below.
        if (MutualBroadcaster.EXTRA_COMMAND_TYPE_INTERNAL.equals(intent.getStringExtra(MutualBroadcaster.EXTRA_COMMAND_TYPE))) {
            // The charge screen switch changed here: the self candidate follows it, and the
            // judgement is made again.
            if (MutualBroadcaster.EXTRA_INTERNAL_SWITCH_CHANGE.equals(intent.getStringExtra(MutualBroadcaster.EXTRA_INTERNAL_CMD_TYPE))) {
                CandidateInfo self = holder.manager.getSelfCandidate();
                self.enabled = intent.getBooleanExtra(MutualBroadcaster.EXTRA_SAVER_SWITCH_STATE, false);
                // The style extra is stored as the priority, and a missing extra gives priority 0.
                self.priority = intent.getIntExtra(MutualBroadcaster.EXTRA_SAVER_STYLE, 0);
                holder.manager.updateCandidate(self);
            }
            return;
        }
        String from = intent.getStringExtra(MutualBroadcaster.EXTRA_FROM);
        // Messages with no sender, or echoed back from this same package, are dropped. Otherwise
        // the app would record itself as a sister candidate or reply to itself.
        if (TextUtils.isEmpty(from) || from.equals(context.getPackageName())) {
            return;
        }
        // A sister app told its state, or asked for ours: it is active and owes no reply.
        CandidateInfo info = new CandidateInfo();
        info.mPackage = from;
        info.enabled = intent.getBooleanExtra(MutualBroadcaster.EXTRA_SAVER_SWITCH_STATE, false);
        info.hasReport = intent.getBooleanExtra(MutualBroadcaster.EXTRA_SAVER_SHOW_ACTUAL_STATE, false);
        info.hasGuide = intent.getBooleanExtra(MutualBroadcaster.EXTRA_SAVER_GUIDE_ACTUAL_STATE, false);
        info.priority = intent.getIntExtra(MutualBroadcaster.EXTRA_SAVER_STYLE, 0);
        info.active = 1;
        // Only a sender that set EXTRA_NEED_REPLY gets our self candidate and config sent back. A
        // plain state report needs no answer.
        if (intent.getBooleanExtra(MutualBroadcaster.EXTRA_NEED_REPLY, false)) {
            holder.packageQuery.sendStateTo(from, holder.manager.getSelfCandidate(), holder.manager.config, false);
        }
        // Removal runs under the pending list's own lock, so other code that synchronizes on it
        // never sees it mid-change. Dropping the sender means it no longer waits in the pending
        // set.
        synchronized (holder.queryTask.pending) {
            holder.queryTask.pending.remove(from);
        }
        holder.manager.updateCandidate(info);
	}

	@Override
	public void onReceiveInterAsync(Context context, Intent intent) {
	}

}
