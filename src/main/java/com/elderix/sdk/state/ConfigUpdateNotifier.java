/*
 * Runnable that broadcasts a config-update-finished event through the owner's dispatcher, then
 * schedules the owner's timeout task 30 seconds later.
 */
package com.elderix.sdk.state;

import android.os.Bundle;
import com.elderix.sdk.core.EventType;

/**
 * ConfigUpdateNotifier represents a task to notify completion of config update.
 * @exclude
 */
final class ConfigUpdateNotifier implements Runnable {
    
    private ConfigUpdater owner;
    
    ConfigUpdateNotifier(ConfigUpdater owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Bundle data = new Bundle();
        // The event type is sent as its enum ordinal.
        data.putInt("type", EventType.CONFIG_UPDATE_FINISH.ordinal());
        this.owner.context.dispatcher.dispatch(data);
        
        this.owner.handler.postDelayed(this.owner.timeoutTask, 30000); // 30s
    }

}
