/*
 * Base for a settings row built around a root ViewGroup. Subclasses implement onBind; onResume
 * rebinds, while onPause and isDirty do nothing and report false unless overridden. findView and
 * getString look up through the root and return null when it is null.
 */
package com.talvelor.sideslip.setting;

import android.view.View;
import android.view.ViewGroup;

public abstract class SideSetBaseHolder {
	private ViewGroup root;
    
    /**
     * Notified with the holder on clicks in SideSetSwitchHolder; it may be null.
     */
    public HolderListener listener;

    public abstract void onBind();

    /** The settings are shown again: the row shows the stored values. */
    public void onResume() {
        onBind();
    }

    public void onPause() {}

    public boolean isDirty() {
        return false;
    }
    
    public SideSetBaseHolder(ViewGroup root)
    {
        this.root = root;
    }

    protected final <T extends View> T findView(int i)
    {
    	return root == null ? null : (T) root.findViewById(i);
    }

    protected final String getString(int i)
    {
    	return root == null ? null : root.getResources().getString(i);
    }
}
