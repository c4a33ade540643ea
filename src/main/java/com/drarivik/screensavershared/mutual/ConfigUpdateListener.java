/*
 * Takes a configuration delivered from elsewhere and, only when its version is strictly newer than
 * the one in use, installs it and re-queries every peer that answers the state broadcast so they
 * see the new priorities.
 */
package com.drarivik.screensavershared.mutual;

import android.util.Log;

import java.util.List;

public final class ConfigUpdateListener implements ConfigListener {

    private MutualStateHolder holder;

    public ConfigUpdateListener(MutualStateHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onConfigChanged(ConfigInfo2 config) {
        if (config != null) {
            int ret = MutualManager.compare(holder.manager.config.version, config.version);
            // Negative only when the stored version is older, for example "1.2" against "1.3".
            if (ret < 0) {
                if (MutualManager.DEBUG) {
                    Log.e("AvoidDebug", "Found Cloud New Config: " + config.version);
                }
                holder.manager.updateConfig(config);
                List<String> pending = holder.getCandidatePackages();
                if (pending.size() != 0) {
                    holder.queryPackages(pending);
                }
            }
        }
    }
}
