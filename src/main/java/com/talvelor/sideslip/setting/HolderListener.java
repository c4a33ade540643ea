/*
 * Callback a settings holder uses to report a selection, passing itself as the argument.
 */
package com.talvelor.sideslip.setting;

public interface HolderListener {

	void onSelected(SideSetBaseHolder holder);
}
