/*
 * Keeps the last repair state and a list of listeners, and calls every listener, in the order they
 * were added, when the state is set. Listeners are found by equals, so adding the same one twice
 * keeps one entry and it is called once per change.
 */
package com.alterel.ui.onekeyfixpermissions.scanresult;

import com.alterel.ui.onekeyfixpermissions.OneKeyProcessListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Notifies the registered {@link OneKeyProcessListener}s of changes
 * of the repair state
 */
public final class RepairStateNotifier
{
    private OneKeyProcessListener.RepairState repairState = null;
    private List<OneKeyProcessListener> listeners = new ArrayList<OneKeyProcessListener>();

    public final void addListener(OneKeyProcessListener listener)
    {
        if (!this.listeners.contains(listener))
        {
            this.listeners.add(listener);
        }
    }

    public final void setRepairState(OneKeyProcessListener.RepairState state)
    {
        // Notifies on the first set, on any change, and every time for MANUALLY even when it
        // repeats. A repeated state other than MANUALLY is ignored.
        if (this.repairState == null || this.repairState != state || state == OneKeyProcessListener.RepairState.MANUALLY)
        {
            this.repairState = state;

            for (OneKeyProcessListener listener : this.listeners) {
                listener.onProcessStateChanged(this.repairState);
            }
        }
    }
}
