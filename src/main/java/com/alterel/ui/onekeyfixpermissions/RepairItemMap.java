/*
 * Looks up OneKeyBaseTask entries by integer key. getItem returns null for an absent key.
 */
package com.alterel.ui.onekeyfixpermissions;

import android.util.SparseArray;

public final class RepairItemMap {
    public SparseArray<OneKeyBaseTask> items;

    public final OneKeyBaseTask getItem(int key) {
        return this.items.get(key);
    }
}
