/*
 * Receives the events of one asset download. ResolveManager creates one listener per DownloadTask,
 * so a profile with several assets has several listeners. On completion it post-processes the
 * profile and posts the ready notice to the handler only when every asset is ready and the profile
 * is not yet READY. Status events may delete the downloaded file and are always forwarded as
 * progress.
 */
package com.elderix.sdk.prefetch;

import com.elderix.sdk.callback.DownloadCallback;
import com.elderix.sdk.core.rules.PostProcessor;
import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.model.CreativeState;
import com.elderix.sdk.model.SlotState;
import com.elderix.sdk.net.DownloadListener;
import com.elderix.sdk.net.DownloadTask;
import com.elderix.sdk.util.AssetUtils;
import com.elderix.sdk.util.ErrorReporter;
import com.elderix.sdk.util.Logger;

import java.io.File;
import java.util.Arrays;

final class ProfileDownloadListener implements DownloadListener {
    private ResolveManager owner;

    final DownloadCallback callback;
    final AdProfile unit;
    private SlotState placement;

    ProfileDownloadListener(ResolveManager o, DownloadCallback c, AdProfile p, SlotState s) {
        owner = o;
        callback = c;
        unit = p;
        placement = s;
    }

    @Override
    public final boolean shouldStart(DownloadTask task) {
        if (callback != null) {
            // This only informs the callback; the method always returns true, so the download
            // always starts.
            callback.canRetry(unit, task);
        }

        return true;
    }

    @Override
    public final void onComplete(DownloadTask task, long downloadTime) {
        try {
            if (owner.debug) {
                Logger.debug("    [" + task.group + "][" + task.getPriority() + "] complete[%s]", task.getFile().getName());
            }

            // Post-processing runs on every asset completion. A failure ends here with no notice,
            // but onBytes in finally still fires.
            if (!owner.tryPostProcess(unit, owner.processTimeoutMs)) {
                return;
            }

            // Other assets of this profile are still downloading; a later completion that finds
            // all assets ready sends the notice.
            if (!AssetUtils.allAssetsReady(owner.context, unit.getAssets())) {
                return;
            }

            // A profile that is already READY is not announced again.
            if (unit.getCreativeState() == CreativeState.READY) {
                return;
            }

            if (callback != null) {
                // tell caller that this AdProfile is ready
                if (owner.debug) {
                    Logger.debug("    [" + placement.tag + "][" + (unit.getAdId() != -1 ? unit.getAdId() : unit.getUnitId()) + "] profile ready reused[false] owner " + unit.getGroupInfo() + " " + Arrays.toString(unit.getPlacementGroups()));
                }

                owner.handler.post(new ListenerNotifyTask(this));
            }
        } catch (Throwable ex) {
            Logger.error(ex);
            ErrorReporter.report(owner.errorTracker, ex);
        } finally {
            if (callback != null) {
                callback.onBytes(task, downloadTime);
            }
        }
    }

    @Override
    public final void onStatus(DownloadTask task, int state, long size) {
        // When PostProcessor allows it, the reported file is deleted. A deletion error goes to the
        // error tracker, and progress is still forwarded.
        if (PostProcessor.canDeleteFiles(owner.context, unit.getAssets())) {
            File file = task.getFile();
            if (file != null) {
                try {
                    if (file.exists() && file.delete()) {
                        if (owner.debug) {
                            Logger.debug("delete " + task.url);
                        }
                    }
                } catch (Throwable ex) {
                    ErrorReporter.report(owner.errorTracker, ex);
                }
            }
        }

        if (callback != null) {
            callback.onProgress(task, state, size);
        }
    }

}
