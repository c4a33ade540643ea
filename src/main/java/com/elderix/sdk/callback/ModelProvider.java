/*
 * Supplies expiring ad lists keyed by string, plus the list of slot states.
 */
package com.elderix.sdk.callback;

import com.elderix.sdk.core.ExpiringAdList;
import com.elderix.sdk.model.SlotState;

import java.util.ArrayList;
import java.util.Map;

public interface ModelProvider {
	Map<String, ExpiringAdList> getFormats();
	ArrayList<SlotState> getSlots();
}
